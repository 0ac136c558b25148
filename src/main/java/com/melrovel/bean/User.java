/*
 * Holds one customer's profile as string fields plus a General object, filled from a JSON object
 * by fromJson, which the JSON constructor calls once. Every string field starts as "", so a key
 * absent from the JSON reads back as an empty string rather than null. fromJson copies each known
 * key into its field through the matching setter, in a fixed order, and stops silently at the
 * first exception. The getters and setters read and write the fields directly with no checks, so
 * callers may store null or any text.
 */
package com.melrovel.bean;

import org.json.JSONObject;

/**
 * 客户资料信息
 */
public class User {
	//基本信息
	General general = new General();
	//该客户的年收入
	String annualsalary = "";
	//所属团体
	String belongorgan = "";
	//收益人
	String beneficiary = "";
	//出生日期
	String birthday = "";
	//通讯地址
	String communicationaddr = "";
	//客户类型
	String custkind = "";
	//客户号
	String custno = "";
	//客户姓名称谓
	String customerappellation = "";
	//客户的简称
	String customershortname = "";
	//客户的教育程度
	String educational = "";
	//客户的邮箱
	String email = "";
	//证件类型说明
	String explain = "";
	//传真号码
	String fax = "";
	//是否开通传真委托
	String faxconsign = "";
	//该客户是否开通资金账号
	String fundacco = "";
	//手机号码
	String handset = "";
	//证件号码
	String idno = "";
	//证件说明
	String idnostr = "";
	//证件类型
	String idtype = "";
	//证件有效期
	String invalidate = "";
	//客户是否开通投资经验
	String investexp = "";
	//该客户的婚姻状况
	String marriage = "";
	//是否开通移动理财
	String mobiletrust = "";
	//国籍
	String nationality2 = "";
	//是否签订网上委托
	String netconsign = "";
	//对账单寄送方式
	String reckoningmailtype = "";
	//账单发送方式
	String reckoningsendtype = "";
	//推荐人
	String recommender = "";
	//理财经理
	String reservwords = "";
	//该客户的风险承受能力
	String riskability = "";
	//风险问卷有效期
	String riskexpired = "";
	//该客户的性别
	String sex = "";
	//特殊代码
	String specialcode = "";
	//固定电话
	String telephone = "";
	//是否开通电话委托
	String telephoneconsign = "";
	//该客户的职业性质
	String workcode = "";
	//邮政编码
	String zipcode = "";

	/**
	 * Leaves every string field as "" and general as the General created with the field, the same
	 * state a null JSON argument produces.
	 */
	public User() {
		
	}
	
	/**
	 * Fills the object through fromJson; since fromJson catches every Exception, construction
	 * returns even on malformed input, with unfilled fields left at their defaults.
	 */
	public User(JSONObject json) {
		fromJson(json);
	}
	
	/**
	 * A null json skips all work and keeps the defaults. Fields are written one at a time in the
	 * order below, so an exception partway leaves earlier fields updated and later ones untouched;
	 * for example, if reading "email" throws, annualsalary through educational hold new values
	 * while email through zipcode keep what they had.
	 */
	void fromJson(JSONObject json){
		if(json!=null&&!json.equals("")){
			try {
				// Runs before any string field, so if building the General throws, none of the
				// string fields below change.
				setGeneral(new General(json));
				// Each key is tested with has() before reading, so an absent key keeps the field's
				// current value instead of throwing and ending the remaining assignments.
				if(json.has("annualsalary"))setAnnualsalary(json.getString("annualsalary"));
				if(json.has("belongorgan"))setBelongorgan(json.getString("belongorgan"));
				if(json.has("beneficiary"))setBeneficiary(json.getString("beneficiary"));
				if(json.has("birthday"))setBirthday(json.getString("birthday"));
				if(json.has("communicationaddr"))setCommunicationaddr(json.getString("communicationaddr"));
				if(json.has("custkind"))setCustkind(json.getString("custkind"));
				if(json.has("custno"))setCustno(json.getString("custno"));
				// Only this value is trimmed, so " Mr " is stored as "Mr"; every other field keeps
				// leading and trailing spaces exactly as received.
				if(json.has("customerappellation"))setCustomerappellation(json.getString("customerappellation").trim());
				if(json.has("customershortname"))setCustomershortname(json.getString("customershortname"));
				if(json.has("educational"))setEducational(json.getString("educational"));
				if(json.has("email"))setEmail(json.getString("email"));
				if(json.has("explain"))setExplain(json.getString("explain"));
				if(json.has("fax"))setFax(json.getString("fax"));
				if(json.has("faxconsign"))setFaxconsign(json.getString("faxconsign"));
				if(json.has("fundacco"))setFundacco(json.getString("fundacco"));
				if(json.has("handset"))setHandset(json.getString("handset"));
				if(json.has("idno"))setIdno(json.getString("idno"));
				if(json.has("idnostr"))setIdnostr(json.getString("idnostr"));
				if(json.has("idtype"))setIdtype(json.getString("idtype"));
				if(json.has("invalidate"))setInvalidate(json.getString("invalidate"));
				if(json.has("investexp"))setInvestexp(json.getString("investexp"));
				if(json.has("marriage"))setMarriage(json.getString("marriage"));
				if(json.has("mobiletrust"))setMobiletrust(json.getString("mobiletrust"));
				if(json.has("nationality2"))setNationality2(json.getString("nationality2"));
				if(json.has("netconsign"))setNetconsign(json.getString("netconsign"));
				if(json.has("reckoningmailtype"))setReckoningmailtype(json.getString("reckoningmailtype"));
				if(json.has("reckoningsendtype"))setReckoningsendtype(json.getString("reckoningsendtype"));
				if(json.has("recommender"))setRecommender(json.getString("recommender"));
				if(json.has("reservwords"))setReservwords(json.getString("reservwords"));
				if(json.has("riskability"))setRiskability(json.getString("riskability"));
				if(json.has("riskexpired"))setRiskexpired(json.getString("riskexpired"));
				if(json.has("sex"))setSex(json.getString("sex"));
				if(json.has("specialcode"))setSpecialcode(json.getString("specialcode"));
				if(json.has("telephone"))setTelephone(json.getString("telephone"));
				if(json.has("telephoneconsign"))setTelephoneconsign(json.getString("telephoneconsign"));
				if(json.has("workcode"))setWorkcode(json.getString("workcode"));
				// Reaching this line without an exception means every present key was copied.
				if(json.has("zipcode"))setZipcode(json.getString("zipcode"));
			} catch (Exception e) {
			}
		}
	}
	
	

	/**
	 * Returns the General built by fromJson, or the one created with the field when fromJson did
	 * not replace it.
	 */
	public General getGeneral() {
		return general;
	}

	/**
	 * Replaces the General reference; null is accepted, and getGeneral then returns null.
	 */
	public void setGeneral(General general) {
		this.general = general;
	}

	public String getAnnualsalary() {
		return annualsalary;
	}

	/**
	 * Stores the value as given, with no trimming or validation; every setter in this class
	 * behaves the same way.
	 */
	public void setAnnualsalary(String annualsalary) {
		this.annualsalary = annualsalary;
	}

	public String getBelongorgan() {
		return belongorgan;
	}

	public void setBelongorgan(String belongorgan) {
		this.belongorgan = belongorgan;
	}

	public String getBeneficiary() {
		return beneficiary;
	}

	public void setBeneficiary(String beneficiary) {
		this.beneficiary = beneficiary;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCommunicationaddr() {
		return communicationaddr;
	}

	public void setCommunicationaddr(String communicationaddr) {
		this.communicationaddr = communicationaddr;
	}

	public String getCustkind() {
		return custkind;
	}

	public void setCustkind(String custkind) {
		this.custkind = custkind;
	}

	/**
	 * Returns "" when the JSON had no "custno" key or parsing stopped before reaching it, so an
	 * empty result does not tell those two cases apart.
	 */
	public String getCustno() {
		return custno;
	}

	public void setCustno(String custno) {
		this.custno = custno;
	}

	public String getCustomerappellation() {
		return customerappellation;
	}

	/**
	 * Unlike the path through fromJson, this setter does not trim, so a value set here keeps its
	 * surrounding spaces.
	 */
	public void setCustomerappellation(String customerappellation) {
		this.customerappellation = customerappellation;
	}

	public String getCustomershortname() {
		return customershortname;
	}

	public void setCustomershortname(String customershortname) {
		this.customershortname = customershortname;
	}

	public String getEducational() {
		return educational;
	}

	public void setEducational(String educational) {
		this.educational = educational;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFaxconsign() {
		return faxconsign;
	}

	public void setFaxconsign(String faxconsign) {
		this.faxconsign = faxconsign;
	}

	public String getFundacco() {
		return fundacco;
	}

	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}

	public String getHandset() {
		return handset;
	}

	public void setHandset(String handset) {
		this.handset = handset;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getIdnostr() {
		return idnostr;
	}

	public void setIdnostr(String idnostr) {
		this.idnostr = idnostr;
	}

	public String getIdtype() {
		return idtype;
	}

	public void setIdtype(String idtype) {
		this.idtype = idtype;
	}

	public String getInvalidate() {
		return invalidate;
	}

	public void setInvalidate(String invalidate) {
		this.invalidate = invalidate;
	}

	public String getInvestexp() {
		return investexp;
	}

	public void setInvestexp(String investexp) {
		this.investexp = investexp;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public String getMobiletrust() {
		return mobiletrust;
	}

	public void setMobiletrust(String mobiletrust) {
		this.mobiletrust = mobiletrust;
	}

	/**
	 * The field and its JSON key are both named "nationality2"; renaming one without the other
	 * makes fromJson silently skip the value.
	 */
	public String getNationality2() {
		return nationality2;
	}

	public void setNationality2(String nationality2) {
		this.nationality2 = nationality2;
	}

	public String getNetconsign() {
		return netconsign;
	}

	public void setNetconsign(String netconsign) {
		this.netconsign = netconsign;
	}

	public String getReckoningmailtype() {
		return reckoningmailtype;
	}

	public void setReckoningmailtype(String reckoningmailtype) {
		this.reckoningmailtype = reckoningmailtype;
	}

	public String getReckoningsendtype() {
		return reckoningsendtype;
	}

	public void setReckoningsendtype(String reckoningsendtype) {
		this.reckoningsendtype = reckoningsendtype;
	}

	public String getRecommender() {
		return recommender;
	}

	public void setRecommender(String recommender) {
		this.recommender = recommender;
	}

	public String getReservwords() {
		return reservwords;
	}

	public void setReservwords(String reservwords) {
		this.reservwords = reservwords;
	}

	public String getRiskability() {
		return riskability;
	}

	public void setRiskability(String riskability) {
		this.riskability = riskability;
	}

	public String getRiskexpired() {
		return riskexpired;
	}

	public void setRiskexpired(String riskexpired) {
		this.riskexpired = riskexpired;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSpecialcode() {
		return specialcode;
	}

	public void setSpecialcode(String specialcode) {
		this.specialcode = specialcode;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTelephoneconsign() {
		return telephoneconsign;
	}

	public void setTelephoneconsign(String telephoneconsign) {
		this.telephoneconsign = telephoneconsign;
	}

	public String getWorkcode() {
		return workcode;
	}

	public void setWorkcode(String workcode) {
		this.workcode = workcode;
	}

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * Like every setter here, it overwrites whatever fromJson stored, with no record of the
	 * earlier value.
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

}
