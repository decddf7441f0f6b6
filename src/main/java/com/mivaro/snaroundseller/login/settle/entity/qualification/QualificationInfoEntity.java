/*
 * Holds a seller's settle-in qualification details (business licence data, legal representative,
 * ID and licence numbers) plus a list of QualificationBean documents and the inherited returnFlag,
 * errorMsg and errorCode, and carries them across Parcels. writeToParcel writes thirteen strings,
 * then the typed list, then the three inherited strings. The Parcel constructor reads them back in
 * the same sequence. The operator fields operCertType, operName and operCertNo are not in that
 * sequence, so a copy rebuilt from a Parcel has them null. QualificationInfoResult nests this
 * object under its own JSON key.
 */
package com.mivaro.snaroundseller.login.settle.entity.qualification;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.snaroundseller.login.settle.entity.BaseResult;

import java.util.List;

/**
 * CN> 入驻资质信息实体
 */
public class QualificationInfoEntity extends BaseResult {

    /**
     * 供应商类型
     */
    private String coType;
    /**
     * 营业执照信息_公司名称
     */
    private String companyName;
    /**
     * 营业执照信息_营业执照类型
     */
    private String licenseType;
    /**
     * 营业执照信息_社会信息统一代码
     */
    private String socialCreditCode;
    /**
     * 营业执照信息_工商注册号
     */
    private String bizRegNo;
    /**
     * 营业执照信息_公司注册地址
     */
    private String regAddress;
    /**
     * 营业执照信息_经营范围
     */
    private String opsCope;
    /**
     * 组织机构代码证 信息_组织机构代码
     */
    private String orgCode;
    /**
     * 税务登记证信息_税务证号码
     */
    private String taxcertificateCode;
    /**
     * 法定代表人
     */
    private String corporation;
    /**
     * 法定代表人证件类型
     */
    private String cardType;
    /**
     * 身份证_身份证号码
     */
    private String identityCard;
    /**
     * 营业许可证信息_证书编号
     */
    private String foodLicenseCode;

    /**
     * 操作人员证件类型，不参与序列化
     */
    private String operCertType;

    /**
     * 操作人员姓名，不参与序列化
     */
    private String operName;

    /**
     * 操作人员证件号码，不参与序列化
     */
    private String operCertNo;

    /**
     * 资质列表
     */
    private List<QualificationBean> qualificationList;

    /**
     * The operator name is only ever set through setOperName. No parcel read assigns it, so it
     * exists only in the instance where it was set.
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

    public void setCoType(String coType) {
        this.coType = coType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public String getBizRegNo() {
        return bizRegNo;
    }

    public void setBizRegNo(String bizRegNo) {
        this.bizRegNo = bizRegNo;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public String getOpsCope() {
        return opsCope;
    }

    public void setOpsCope(String opsCope) {
        this.opsCope = opsCope;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTaxcertificateCode() {
        return taxcertificateCode;
    }

    public void setTaxcertificateCode(String taxcertificateCode) {
        this.taxcertificateCode = taxcertificateCode;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getFoodLicenseCode() {
        return foodLicenseCode;
    }

    public void setFoodLicenseCode(String foodLicenseCode) {
        this.foodLicenseCode = foodLicenseCode;
    }

    /**
     * Returns the stored list reference rather than a copy, so changes made through it alter this
     * entity. It may be null if nothing was set or if a null list was parcelled.
     */
    public List<QualificationBean> getQualificationList() {
        return qualificationList;
    }

    public void setQualificationList(List<QualificationBean> qualificationList) {
        this.qualificationList = qualificationList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields, including the list elements, is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so this order (licence strings, then the list, then the
        // inherited status strings) is the only thing that lets the constructor match values to
        // fields.
        dest.writeString(this.coType);
        dest.writeString(this.companyName);
        dest.writeString(this.licenseType);
        dest.writeString(this.socialCreditCode);
        dest.writeString(this.bizRegNo);
        dest.writeString(this.regAddress);
        dest.writeString(this.opsCope);
        dest.writeString(this.orgCode);
        dest.writeString(this.taxcertificateCode);
        dest.writeString(this.corporation);
        dest.writeString(this.cardType);
        dest.writeString(this.identityCard);
        dest.writeString(this.foodLicenseCode);
        // writeTypedList writes a count and then calls each QualificationBean's own writeToParcel
        // without any class names. The reader must therefore supply the element type through
        // QualificationBean.CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.qualificationList);
        // The inherited status strings come after the list. Moving them ahead of it here would
        // require the same move in the constructor.
        dest.writeString(this.returnFlag);
        dest.writeString(this.errorMsg);
        dest.writeString(this.errorCode);
    }

    /**
     * This constructor leaves every field null, including the list, until setters or Gson fill
     * them.
     */
    public QualificationInfoEntity() {
    }

    /**
     * Each read matches one write in writeToParcel. The three operator fields are never read here
     * and stay null.
     */
    protected QualificationInfoEntity(Parcel in) {
        this.coType = in.readString();
        this.companyName = in.readString();
        this.licenseType = in.readString();
        this.socialCreditCode = in.readString();
        this.bizRegNo = in.readString();
        this.regAddress = in.readString();
        this.opsCope = in.readString();
        this.orgCode = in.readString();
        this.taxcertificateCode = in.readString();
        this.corporation = in.readString();
        this.cardType = in.readString();
        this.identityCard = in.readString();
        this.foodLicenseCode = in.readString();
        // createTypedArrayList reads the count and calls QualificationBean.CREATOR once per
        // element. For the -1 count of a null list it returns null, so null stays null instead of
        // becoming an empty list.
        this.qualificationList = in.createTypedArrayList(QualificationBean.CREATOR);
        this.returnFlag = in.readString();
        this.errorMsg = in.readString();
        this.errorCode = in.readString();
    }

    /**
     * The Parcel API looks up this CREATOR by name. QualificationInfoResult's readParcelable
     * reaches it through the class loader it passes.
     */
    public static final Parcelable.Creator<QualificationInfoEntity> CREATOR = new Parcelable.Creator<QualificationInfoEntity>() {
        @Override
        public QualificationInfoEntity createFromParcel(Parcel source) {
            return new QualificationInfoEntity(source);
        }

        @Override
        public QualificationInfoEntity[] newArray(int size) {
            return new QualificationInfoEntity[size];
        }
    };
}
