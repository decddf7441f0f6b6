/*
 * Holds the login-check response values, every one stored as a String, and lets them pass between
 * Android components through a Parcel. writeToParcel writes all 22 fields in a fixed order, and
 * the protected Parcel constructor reads them back in that same order. CREATOR is what the
 * platform calls to rebuild an instance from a Parcel, and it does so through that constructor.
 * Any new field must be written and read at the same position in both methods. Otherwise every
 * value after it lands in the wrong field.
 */
package com.mivaro.snaroundseller.login.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckLogin implements Parcelable {
	private String result;

	private String token;

	private String custnum;

	private String phone;

	/**
	 * Update and force-update flags are kept as text, not booleans, so callers must compare
	 * strings and handle null when the value was never set.
	 */
	private String isNeedUpdate;

	private String title;

	private String desc;

	private String updatetime;

	private String isForceupdate;

	private String updateurl;

	private String appType;

    private String version;

    private String supplierType;

    private String roleType;

    private String o2oFlag;

    private String ssl;

    private String supplierCode;

    private String userType;

    private String shopName;

    private String storeName;

    private String storeCode;

    private String userName;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSsl() {
        return ssl;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
    }

    public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCustnum() {
		return custnum;
	}

	public void setCustnum(String custnum) {
		this.custnum = custnum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getIsForceupdate() {
		return isForceupdate;
	}

	public void setIsForceupdate(String isForceupdate) {
		this.isForceupdate = isForceupdate;
	}

	public String getUpdateurl() {
		return updateurl;
	}

	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getO2oFlag() {
        return o2oFlag;
    }

    public void setO2oFlag(String o2oFlag) {
        this.o2oFlag = o2oFlag;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves every field null until setters or deserialization fill it in.
     */
    public CheckLogin() {
	}

	/**
	 * Returning 0 declares that the parcel holds no special objects such as file descriptors,
	 * which fits because only strings are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel.writeString accepts null and readString returns null for it, so unset fields
		// round-trip as null instead of failing.
		dest.writeString(this.result);
		dest.writeString(this.token);
		dest.writeString(this.custnum);
		dest.writeString(this.phone);
		dest.writeString(this.isNeedUpdate);
		dest.writeString(this.title);
		dest.writeString(this.desc);
		dest.writeString(this.updatetime);
		dest.writeString(this.isForceupdate);
		dest.writeString(this.updateurl);
		dest.writeString(this.appType);
        // Dropping the "this." prefix changes nothing here. What matters is that the position in
        // this sequence matches the read order in the Parcel constructor.
        dest.writeString(version);
        dest.writeString(supplierType);
        dest.writeString(roleType);
        dest.writeString(o2oFlag);
        dest.writeString(ssl);
        dest.writeString(supplierCode);
        dest.writeString(userType);
        dest.writeString(shopName);
        dest.writeString(storeName);
        dest.writeString(storeCode);
        dest.writeString(userName);
	}

	/**
	 * Reads strings positionally with no keys, so the order must mirror writeToParcel exactly. For
	 * example, if token were read before result, result would receive the token's value and token
	 * would receive the customer number.
	 */
	protected CheckLogin(Parcel in) {
		this.result = in.readString();
		this.token = in.readString();
		this.custnum = in.readString();
		this.phone = in.readString();
		this.isNeedUpdate = in.readString();
		this.title = in.readString();
		this.desc = in.readString();
		this.updatetime = in.readString();
		this.isForceupdate = in.readString();
		this.updateurl = in.readString();
		this.appType = in.readString();
        this.version = in.readString();
        this.supplierType = in.readString();
        this.roleType = in.readString();
        this.o2oFlag = in.readString();
        this.ssl = in.readString();
        this.supplierCode = in.readString();
        this.userType = in.readString();
        this.shopName = in.readString();
        this.storeName = in.readString();
        this.storeCode = in.readString();
        this.userName = in.readString();
	}

	/**
	 * Android finds this by reflection, so it must stay public, static, final and named CREATOR,
	 * or unparceling a CheckLogin fails at runtime.
	 */
	public static final Parcelable.Creator<CheckLogin> CREATOR = new Parcelable.Creator<CheckLogin>() {
		@Override
		public CheckLogin createFromParcel(Parcel source) {
			return new CheckLogin(source);
		}

		@Override
		public CheckLogin[] newArray(int size) {
			// Returns an array of nulls of the requested size, which Parcel fills when reading
			// typed arrays.
			return new CheckLogin[size];
		}
	};
}
