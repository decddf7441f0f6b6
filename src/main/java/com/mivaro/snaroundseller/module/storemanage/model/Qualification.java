/*
 * One qualification certificate of a company: its name, a certificate link and an end date, each
 * kept as a plain string. CompanyInfoBody holds a list of these, and its toString prints each
 * entry through this class's toString.
 */
package com.mivaro.snaroundseller.module.storemanage.model;

import java.io.Serializable;

/**
 * @classname 资质证书Bean
 */

public class Qualification implements Serializable{

    private String qualificationName;
    /**
     * The link is kept exactly as given; nothing here validates or resolves it.
     */
    private String qualificationCertiHref;
    /**
     * The end date is stored as received text. Nothing here parses or compares it, so an expiry
     * check must parse it first.
     */
    private String qualificationEndDate;

    public String getQualificationName() {
        return qualificationName;
    }

    public String getQualificationCertiHref() {
        return qualificationCertiHref;
    }

    public String getQualificationEndDate() {
        return qualificationEndDate;
    }

    public void setQualificationName(String qualificationName) {
        this.qualificationName = qualificationName;
    }

    public void setQualificationCertiHref(String qualificationCertiHref) {
        this.qualificationCertiHref = qualificationCertiHref;
    }

    public void setQualificationEndDate(String qualificationEndDate) {
        this.qualificationEndDate = qualificationEndDate;
    }


    @Override
    public String toString() {
        return "Qualification{" +
                "qualificationName='" + qualificationName + '\'' +
                ", qualificationCertiHref='" + qualificationCertiHref + '\'' +
                ", qualificationEndDate='" + qualificationEndDate + '\'' +
                '}';
    }
}
