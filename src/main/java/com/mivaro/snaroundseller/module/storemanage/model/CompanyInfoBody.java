/*
 * Serializable holder for the company behind a store. It covers the company's name, type and
 * licence source, its registration and credit codes, and its tax registration and taxpayer flag.
 * It also holds the legal representative's name, ID type and number, region and city codes, the
 * registered address and business scope. Operating-certificate details, a food licence code and a
 * list of Qualification entries complete it. Every value is a string except the list, each set and
 * read through a plain accessor with no checks. CompanyInfoResult wraps it as queryStoreFinInfo.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;
import java.util.List;

/**
 * @classname 店铺所属公司信息(不是门店所属的自传或者直营信息)
 */

public class CompanyInfoBody implements Serializable{

    private String opsCope;//经营范围
    private String operCertType;//经营资质证件类型
    private String coType;//公司类型（公司性质）
    private String companyName;//公司名称
    private String licenseType;//营业执照来源
    private String operName;//经营资质证件姓名
    private String socialCreditCode;//营业执照社会信用代码
    private String bizRegNo;//工商注册号或者有效代码
    private String regionCode;//省份code
    private String cityCode;//城市code
    private String regAddress;//注册地址
    private String orgCode;//组织机构代码
    private String taxcertificateCode;//税务登记证号
    private String cardType;//法人证件类型
    private String identityCard;//法人身份证号或者组织机构代码
    private String isTaxPayer;//是否一般纳税人
    private String corporation;//法人姓名
    private String operCertNo;//经营资质证件号码


    /**
     * Null until set. getQualificationList returns the stored list itself rather than a copy, so a
     * caller's changes to it show up here.
     */
    private List<Qualification> qualificationList;
    /**
     * Plain string like the other licence and certificate codes, with no format check.
     */
    private String foodLicenseCode;

    /**
     * Accessors appear in no fixed order; each one only reads or writes its own field.
     */
    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getOperCertType() {
        return operCertType;
    }

    public void setOperCertType(String operCertType) {
        this.operCertType = operCertType;
    }

    public String getOperCertNo() {
        return operCertNo;
    }

    public void setOperCertNo(String operCertNo) {
        this.operCertNo = operCertNo;
    }

    public String getCoType() {
        return coType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public String getBizRegNo() {
        return bizRegNo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public String getOpsCope() {
        return opsCope;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getTaxcertificateCode() {
        return taxcertificateCode;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIdentityCard() {
        return identityCard;
    }


    public List<Qualification> getQualificationList() {
        return qualificationList;
    }


    public String getIsTaxPayer() {
        return isTaxPayer;
    }

    public String getCorporation() {
        return corporation;
    }



    public void setCoType(String coType) {
        this.coType = coType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public void setBizRegNo(String bizRegNo) {
        this.bizRegNo = bizRegNo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public void setOpsCope(String opsCope) {
        this.opsCope = opsCope;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setTaxcertificateCode(String taxcertificateCode) {
        this.taxcertificateCode = taxcertificateCode;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are visible through
     * this object.
     */
    public void setQualificationList(List<Qualification> qualificationList) {
        this.qualificationList = qualificationList;
    }

    public void setIsTaxPayer(String isTaxPayer) {
        this.isTaxPayer = isTaxPayer;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getFoodLicenseCode() {
        return foodLicenseCode;
    }

    public void setFoodLicenseCode(String foodLicenseCode) {
        this.foodLicenseCode = foodLicenseCode;
    }



    /**
     * Prints the company, registration, tax and legal-person fields, plus the qualifications via
     * Qualification.toString. The operating-certificate fields and foodLicenseCode are not
     * included.
     */
    @Override
    public String toString() {
        return "CompanyInfoBody{" +
                "coType='" + coType + '\'' +
                ", companyName='" + companyName + '\'' +
                ", licenseType='" + licenseType + '\'' +
                ", socialCreditCode='" + socialCreditCode + '\'' +
                ", bizRegNo='" + bizRegNo + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", regAddress='" + regAddress + '\'' +
                ", opsCope='" + opsCope + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", taxcertificateCode='" + taxcertificateCode + '\'' +
                ", cardType='" + cardType + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", isTaxPayer='" + isTaxPayer + '\'' +
                ", corporation='" + corporation + '\'' +
                ", qualificationList=" + qualificationList +
                '}';
    }
}
