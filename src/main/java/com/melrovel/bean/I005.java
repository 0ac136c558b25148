package com.melrovel.bean;

/**
 * One element of the returnlist array, filled by Gson in I005List. Gson matches each JSON key to a
 * field of the same name, exactly and case-sensitively. Renaming a field leaves it at "" in every
 * parsed record without any error. Gson writes the fields directly; the getters and setters play
 * no part in parsing.
 */
public class I005{
	/**
	 * Every field starts as "". The implicit no-arg constructor lets Gson run these initializers,
	 * so a key missing from the response reads as "", not null. Amounts, counts and dates are all
	 * kept as text; parse them before comparing or doing arithmetic.
	 */
	String applyshare="";//申请份额续扣份额
	String applysum="";// 申请金额续扣金额
	/**
	 * Same label as mediumavgexponenttype, but a separate key. Nothing here copies one into the
	 * other, so each holds only what its own key supplied.
	 */
	String avgexponenttype="";//中期均值百分位点
	String bankacco="";//银行卡号
	String bankname="";// 续扣银行
	String businname="";// 续扣业务名称
	String busintype="";// 续扣业务类型
	String bz="";// 币种
	String capitalmode="";// 资金分配方式
	String center="";// 理财中心
	String combrequestno="";// 序号
	String cycleunit="";// 指标周期
	/**
	 * The trailing digit is part of each key name, not an index. declaresum1 to declaresum3 are
	 * three unrelated fields with no array behind them.
	 */
	String declaresum1="";// 申报金额1
	String declaresum2="";// 申报金额2
	String declaresum3="";// 申报金额3
	String delayday="";//顺延天数
	String detailcapitalmode="";// 产品名称
	String diffscale="";//差额比例
	String exponentcode="";// 指数代码
	String exptype="";// 其他信息
	/**
	 * Flags stay as the raw string from the response, with no boolean conversion. Compare against
	 * the exact value sent.
	 */
	String fixflag="";//定时定额标识
	String fundacco="";// 基金账号
	String fundcode="";// 续扣基金代码
	String fundname="";// 续扣基金名称
	/**
	 * hedgefundcode, hedgefundname and hedgesharetype share their labels with otherfundcode,
	 * otherfundname and othersharetype. They are still distinct keys and are filled independently.
	 */
	String hedgefundcode="";//对冲基金代码
	String hedgefundname="";//对冲基金名称
	String hedgesharetype="";//对冲基金份额类型
	String hedgetotalshare="";//对冲基金总份额
	String jeshbz="";//金额/数量标志
	String jjr="";//基金经理
	String jybz="";//交易币种
	/**
	 * Dates such as jyrq, nextdate and zzrq are stored as sent. No format is checked or normalised
	 * here.
	 */
	String jyrq="";//交易日期
	String jyzq="";// 交易周期
	String longavgexponenttype="";//长期均值百分位点
	String maxcharge="";//本次最高清算费用
	/**
	 * Counts are strings. Compared as strings, "10" sorts before "9", so convert before testing a
	 * limit such as totalsuccsum against maxsuccessnum.
	 */
	String maxsuccessnum="";// 最大累计成功扣款笔数
	String maxvalue="";//指标最大值
	String mediumavgexponenttype="";//中期均值百分位点
	String minbalance="";//账户最低余额
	String mincharge="";//本次最低清算费用
	String net="";//预估净值
	String nextdate="";//下一交易日
	String otherfundcode="";//对冲基金代码
	String otherfundname="";//对冲基金名称
	String othersharetype="";//对冲基金份额类型
	/**
	 * Raw flag text, as with fixflag. An absent key leaves "", which matches no flag value the
	 * response would send.
	 */
	String pauseflag="";//是否暂停轮扣
	/**
	 * Holds whatever account text the response sent.
	 */
	String paymentaccono="";// 资金账号
	/**
	 * A separate key from paymentaccono. The capital M must appear in the response key exactly, or
	 * this stays "".
	 */
	String paymentacconoMask="";// 资金账号mask
	String paymentbalatype="";//续扣资金类型
	/**
	 * A separate key from paymentbalatype; this class never derives one from the other.
	 */
	String paymentbalatypeValue="";//续扣资金类型名称
	/**
	 * The lower and upper bounds 1 to 3 are six independent keys. Nothing here checks that a lower
	 * bound is at most its upper bound, or that any of them is numeric.
	 */
	String proratelower1="";// 比例下限1
	String proratelower2="";// 比例下限2
	String proratelower3="";// 比例下限3
	String prorateupper1="";// 比例上限1
	String prorateupper2="";// 比例上限2
	String prorateupper3="";// 比例上限3
	String riskflag="";//风险警示
	String scjyy="";//上次交易月
	String sharetype="";// 份额类型
	String shortavgexponenttype="";//短期均值百分位点
	String state="";// 状态
	String syyy="";//商业银行
	String syyydm="";// 商业银行代码
	/**
	 * Ratio and total fields are plain text. Parse them with a decimal type before comparing,
	 * because string comparison orders "9.5" after "10.0".
	 */
	String totalcapital="";//累计总额度与基金规模比例
	String totalcfmmoney="";// 累计扣款总金额
	String totalcfmsum="";// 累计扣款总份额
	String totalsuccsum="";// 累计成功扣款笔数
	String totalsucctime="";//累计成功总额度
	String tradeacco="";// 交易账号
	String tradecontact="";// 销售机构
	String trademethod="";// 续扣方式
	/**
	 * Same label as xyh, but a separate key. I006 also has an xyh field, filled from the key
	 * "xyh", so match records against xyh rather than xybm.
	 */
	String xybm="";// 协议号
	String xyh="";//协议号
	String xyzztype="";//协议转账类型
	String ywdm="";// 业务代码
	String yxsbcs="";// 有效失败次数
	String zhdm="";// 组合代码
	String zkl="";//赎回费折扣率
	String zzrq="";//下次转账日期
	/**
	 * @return the applyshare
	 */
	public String getApplyshare() {
		// Getters return the stored reference unchanged. Once a setter has been passed null, the
		// matching getter returns null, so the "" default holds only until a setter replaces it.
		return applyshare;
	}
	/**
	 * @param applyshare the applyshare to set
	 */
	public void setApplyshare(String applyshare) {
		// Setters store their argument as given, with no trimming, validation or null check.
		this.applyshare = applyshare;
	}
	/**
	 * @return the applysum
	 */
	public String getApplysum() {
		return applysum;
	}
	/**
	 * @param applysum the applysum to set
	 */
	public void setApplysum(String applysum) {
		this.applysum = applysum;
	}
	/**
	 * @return the avgexponenttype
	 */
	public String getAvgexponenttype() {
		return avgexponenttype;
	}
	/**
	 * @param avgexponenttype the avgexponenttype to set
	 */
	public void setAvgexponenttype(String avgexponenttype) {
		this.avgexponenttype = avgexponenttype;
	}
	/**
	 * @return the bankacco
	 */
	public String getBankacco() {
		return bankacco;
	}
	/**
	 * @param bankacco the bankacco to set
	 */
	public void setBankacco(String bankacco) {
		this.bankacco = bankacco;
	}
	/**
	 * @return the bankname
	 */
	public String getBankname() {
		return bankname;
	}
	/**
	 * @param bankname the bankname to set
	 */
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	/**
	 * @return the businname
	 */
	public String getBusinname() {
		return businname;
	}
	/**
	 * @param businname the businname to set
	 */
	public void setBusinname(String businname) {
		this.businname = businname;
	}
	/**
	 * @return the busintype
	 */
	public String getBusintype() {
		return busintype;
	}
	/**
	 * @param busintype the busintype to set
	 */
	public void setBusintype(String busintype) {
		this.busintype = busintype;
	}
	/**
	 * @return the bz
	 */
	public String getBz() {
		return bz;
	}
	/**
	 * @param bz the bz to set
	 */
	public void setBz(String bz) {
		this.bz = bz;
	}
	/**
	 * @return the capitalmode
	 */
	public String getCapitalmode() {
		return capitalmode;
	}
	/**
	 * @param capitalmode the capitalmode to set
	 */
	public void setCapitalmode(String capitalmode) {
		this.capitalmode = capitalmode;
	}
	/**
	 * @return the center
	 */
	public String getCenter() {
		return center;
	}
	/**
	 * @param center the center to set
	 */
	public void setCenter(String center) {
		this.center = center;
	}
	/**
	 * @return the combrequestno
	 */
	public String getCombrequestno() {
		return combrequestno;
	}
	/**
	 * @param combrequestno the combrequestno to set
	 */
	public void setCombrequestno(String combrequestno) {
		this.combrequestno = combrequestno;
	}
	/**
	 * @return the cycleunit
	 */
	public String getCycleunit() {
		return cycleunit;
	}
	/**
	 * @param cycleunit the cycleunit to set
	 */
	public void setCycleunit(String cycleunit) {
		this.cycleunit = cycleunit;
	}
	/**
	 * @return the declaresum1
	 */
	public String getDeclaresum1() {
		return declaresum1;
	}
	/**
	 * @param declaresum1 the declaresum1 to set
	 */
	public void setDeclaresum1(String declaresum1) {
		this.declaresum1 = declaresum1;
	}
	/**
	 * @return the declaresum2
	 */
	public String getDeclaresum2() {
		return declaresum2;
	}
	/**
	 * @param declaresum2 the declaresum2 to set
	 */
	public void setDeclaresum2(String declaresum2) {
		this.declaresum2 = declaresum2;
	}
	/**
	 * @return the declaresum3
	 */
	public String getDeclaresum3() {
		return declaresum3;
	}
	/**
	 * @param declaresum3 the declaresum3 to set
	 */
	public void setDeclaresum3(String declaresum3) {
		this.declaresum3 = declaresum3;
	}
	/**
	 * @return the delayday
	 */
	public String getDelayday() {
		return delayday;
	}
	/**
	 * @param delayday the delayday to set
	 */
	public void setDelayday(String delayday) {
		this.delayday = delayday;
	}
	/**
	 * @return the detailcapitalmode
	 */
	public String getDetailcapitalmode() {
		return detailcapitalmode;
	}
	/**
	 * @param detailcapitalmode the detailcapitalmode to set
	 */
	public void setDetailcapitalmode(String detailcapitalmode) {
		this.detailcapitalmode = detailcapitalmode;
	}
	/**
	 * @return the diffscale
	 */
	public String getDiffscale() {
		return diffscale;
	}
	/**
	 * @param diffscale the diffscale to set
	 */
	public void setDiffscale(String diffscale) {
		this.diffscale = diffscale;
	}
	/**
	 * @return the exponentcode
	 */
	public String getExponentcode() {
		return exponentcode;
	}
	/**
	 * @param exponentcode the exponentcode to set
	 */
	public void setExponentcode(String exponentcode) {
		this.exponentcode = exponentcode;
	}
	/**
	 * @return the exptype
	 */
	public String getExptype() {
		return exptype;
	}
	/**
	 * @param exptype the exptype to set
	 */
	public void setExptype(String exptype) {
		this.exptype = exptype;
	}
	/**
	 * @return the fixflag
	 */
	public String getFixflag() {
		return fixflag;
	}
	/**
	 * @param fixflag the fixflag to set
	 */
	public void setFixflag(String fixflag) {
		this.fixflag = fixflag;
	}
	/**
	 * @return the fundacco
	 */
	public String getFundacco() {
		return fundacco;
	}
	/**
	 * @param fundacco the fundacco to set
	 */
	public void setFundacco(String fundacco) {
		this.fundacco = fundacco;
	}
	/**
	 * @return the fundcode
	 */
	public String getFundcode() {
		return fundcode;
	}
	/**
	 * @param fundcode the fundcode to set
	 */
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	/**
	 * @return the fundname
	 */
	public String getFundname() {
		return fundname;
	}
	/**
	 * @param fundname the fundname to set
	 */
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	/**
	 * @return the hedgefundcode
	 */
	public String getHedgefundcode() {
		return hedgefundcode;
	}
	/**
	 * @param hedgefundcode the hedgefundcode to set
	 */
	public void setHedgefundcode(String hedgefundcode) {
		this.hedgefundcode = hedgefundcode;
	}
	/**
	 * @return the hedgefundname
	 */
	public String getHedgefundname() {
		return hedgefundname;
	}
	/**
	 * @param hedgefundname the hedgefundname to set
	 */
	public void setHedgefundname(String hedgefundname) {
		this.hedgefundname = hedgefundname;
	}
	/**
	 * @return the hedgesharetype
	 */
	public String getHedgesharetype() {
		return hedgesharetype;
	}
	/**
	 * @param hedgesharetype the hedgesharetype to set
	 */
	public void setHedgesharetype(String hedgesharetype) {
		this.hedgesharetype = hedgesharetype;
	}
	/**
	 * @return the hedgetotalshare
	 */
	public String getHedgetotalshare() {
		return hedgetotalshare;
	}
	/**
	 * @param hedgetotalshare the hedgetotalshare to set
	 */
	public void setHedgetotalshare(String hedgetotalshare) {
		this.hedgetotalshare = hedgetotalshare;
	}
	/**
	 * @return the jeshbz
	 */
	public String getJeshbz() {
		return jeshbz;
	}
	/**
	 * @param jeshbz the jeshbz to set
	 */
	public void setJeshbz(String jeshbz) {
		this.jeshbz = jeshbz;
	}
	/**
	 * @return the jjr
	 */
	public String getJjr() {
		return jjr;
	}
	/**
	 * @param jjr the jjr to set
	 */
	public void setJjr(String jjr) {
		this.jjr = jjr;
	}
	/**
	 * @return the jybz
	 */
	public String getJybz() {
		return jybz;
	}
	/**
	 * @param jybz the jybz to set
	 */
	public void setJybz(String jybz) {
		this.jybz = jybz;
	}
	/**
	 * @return the jyrq
	 */
	public String getJyrq() {
		return jyrq;
	}
	/**
	 * @param jyrq the jyrq to set
	 */
	public void setJyrq(String jyrq) {
		this.jyrq = jyrq;
	}
	/**
	 * @return the jyzq
	 */
	public String getJyzq() {
		return jyzq;
	}
	/**
	 * @param jyzq the jyzq to set
	 */
	public void setJyzq(String jyzq) {
		this.jyzq = jyzq;
	}
	/**
	 * @return the longavgexponenttype
	 */
	public String getLongavgexponenttype() {
		return longavgexponenttype;
	}
	/**
	 * @param longavgexponenttype the longavgexponenttype to set
	 */
	public void setLongavgexponenttype(String longavgexponenttype) {
		this.longavgexponenttype = longavgexponenttype;
	}
	/**
	 * @return the maxcharge
	 */
	public String getMaxcharge() {
		return maxcharge;
	}
	/**
	 * @param maxcharge the maxcharge to set
	 */
	public void setMaxcharge(String maxcharge) {
		this.maxcharge = maxcharge;
	}
	/**
	 * @return the maxsuccessnum
	 */
	public String getMaxsuccessnum() {
		return maxsuccessnum;
	}
	/**
	 * @param maxsuccessnum the maxsuccessnum to set
	 */
	public void setMaxsuccessnum(String maxsuccessnum) {
		this.maxsuccessnum = maxsuccessnum;
	}
	/**
	 * @return the maxvalue
	 */
	public String getMaxvalue() {
		return maxvalue;
	}
	/**
	 * @param maxvalue the maxvalue to set
	 */
	public void setMaxvalue(String maxvalue) {
		this.maxvalue = maxvalue;
	}
	/**
	 * @return the mediumavgexponenttype
	 */
	public String getMediumavgexponenttype() {
		return mediumavgexponenttype;
	}
	/**
	 * @param mediumavgexponenttype the mediumavgexponenttype to set
	 */
	public void setMediumavgexponenttype(String mediumavgexponenttype) {
		this.mediumavgexponenttype = mediumavgexponenttype;
	}
	/**
	 * @return the minbalance
	 */
	public String getMinbalance() {
		return minbalance;
	}
	/**
	 * @param minbalance the minbalance to set
	 */
	public void setMinbalance(String minbalance) {
		this.minbalance = minbalance;
	}
	/**
	 * @return the mincharge
	 */
	public String getMincharge() {
		return mincharge;
	}
	/**
	 * @param mincharge the mincharge to set
	 */
	public void setMincharge(String mincharge) {
		this.mincharge = mincharge;
	}
	/**
	 * @return the net
	 */
	public String getNet() {
		return net;
	}
	/**
	 * @param net the net to set
	 */
	public void setNet(String net) {
		this.net = net;
	}
	/**
	 * @return the nextdate
	 */
	public String getNextdate() {
		return nextdate;
	}
	/**
	 * @param nextdate the nextdate to set
	 */
	public void setNextdate(String nextdate) {
		this.nextdate = nextdate;
	}
	/**
	 * @return the otherfundcode
	 */
	public String getOtherfundcode() {
		return otherfundcode;
	}
	/**
	 * @param otherfundcode the otherfundcode to set
	 */
	public void setOtherfundcode(String otherfundcode) {
		this.otherfundcode = otherfundcode;
	}
	/**
	 * @return the otherfundname
	 */
	public String getOtherfundname() {
		return otherfundname;
	}
	/**
	 * @param otherfundname the otherfundname to set
	 */
	public void setOtherfundname(String otherfundname) {
		this.otherfundname = otherfundname;
	}
	/**
	 * @return the othersharetype
	 */
	public String getOthersharetype() {
		return othersharetype;
	}
	/**
	 * @param othersharetype the othersharetype to set
	 */
	public void setOthersharetype(String othersharetype) {
		this.othersharetype = othersharetype;
	}
	/**
	 * @return the pauseflag
	 */
	public String getPauseflag() {
		return pauseflag;
	}
	/**
	 * @param pauseflag the pauseflag to set
	 */
	public void setPauseflag(String pauseflag) {
		this.pauseflag = pauseflag;
	}
	/**
	 * @return the paymentaccono
	 */
	public String getPaymentaccono() {
		return paymentaccono;
	}
	/**
	 * @param paymentaccono the paymentaccono to set
	 */
	public void setPaymentaccono(String paymentaccono) {
		this.paymentaccono = paymentaccono;
	}
	/**
	 * @return the paymentacconoMask
	 */
	public String getPaymentacconoMask() {
		return paymentacconoMask;
	}
	/**
	 * @param paymentacconoMask the paymentacconoMask to set
	 */
	public void setPaymentacconoMask(String paymentacconoMask) {
		this.paymentacconoMask = paymentacconoMask;
	}
	/**
	 * @return the paymentbalatype
	 */
	public String getPaymentbalatype() {
		return paymentbalatype;
	}
	/**
	 * @param paymentbalatype the paymentbalatype to set
	 */
	public void setPaymentbalatype(String paymentbalatype) {
		this.paymentbalatype = paymentbalatype;
	}
	/**
	 * @return the paymentbalatypeValue
	 */
	public String getPaymentbalatypeValue() {
		return paymentbalatypeValue;
	}
	/**
	 * @param paymentbalatypeValue the paymentbalatypeValue to set
	 */
	public void setPaymentbalatypeValue(String paymentbalatypeValue) {
		this.paymentbalatypeValue = paymentbalatypeValue;
	}
	/**
	 * @return the proratelower1
	 */
	public String getProratelower1() {
		return proratelower1;
	}
	/**
	 * @param proratelower1 the proratelower1 to set
	 */
	public void setProratelower1(String proratelower1) {
		this.proratelower1 = proratelower1;
	}
	/**
	 * @return the proratelower2
	 */
	public String getProratelower2() {
		return proratelower2;
	}
	/**
	 * @param proratelower2 the proratelower2 to set
	 */
	public void setProratelower2(String proratelower2) {
		this.proratelower2 = proratelower2;
	}
	/**
	 * @return the proratelower3
	 */
	public String getProratelower3() {
		return proratelower3;
	}
	/**
	 * @param proratelower3 the proratelower3 to set
	 */
	public void setProratelower3(String proratelower3) {
		this.proratelower3 = proratelower3;
	}
	/**
	 * @return the prorateupper1
	 */
	public String getProrateupper1() {
		return prorateupper1;
	}
	/**
	 * @param prorateupper1 the prorateupper1 to set
	 */
	public void setProrateupper1(String prorateupper1) {
		this.prorateupper1 = prorateupper1;
	}
	/**
	 * @return the prorateupper2
	 */
	public String getProrateupper2() {
		return prorateupper2;
	}
	/**
	 * @param prorateupper2 the prorateupper2 to set
	 */
	public void setProrateupper2(String prorateupper2) {
		this.prorateupper2 = prorateupper2;
	}
	/**
	 * @return the prorateupper3
	 */
	public String getProrateupper3() {
		return prorateupper3;
	}
	/**
	 * @param prorateupper3 the prorateupper3 to set
	 */
	public void setProrateupper3(String prorateupper3) {
		this.prorateupper3 = prorateupper3;
	}
	/**
	 * @return the riskflag
	 */
	public String getRiskflag() {
		return riskflag;
	}
	/**
	 * @param riskflag the riskflag to set
	 */
	public void setRiskflag(String riskflag) {
		this.riskflag = riskflag;
	}
	/**
	 * @return the scjyy
	 */
	public String getScjyy() {
		return scjyy;
	}
	/**
	 * @param scjyy the scjyy to set
	 */
	public void setScjyy(String scjyy) {
		this.scjyy = scjyy;
	}
	/**
	 * @return the sharetype
	 */
	public String getSharetype() {
		return sharetype;
	}
	/**
	 * @param sharetype the sharetype to set
	 */
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	/**
	 * @return the shortavgexponenttype
	 */
	public String getShortavgexponenttype() {
		return shortavgexponenttype;
	}
	/**
	 * @param shortavgexponenttype the shortavgexponenttype to set
	 */
	public void setShortavgexponenttype(String shortavgexponenttype) {
		this.shortavgexponenttype = shortavgexponenttype;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the syyy
	 */
	public String getSyyy() {
		return syyy;
	}
	/**
	 * @param syyy the syyy to set
	 */
	public void setSyyy(String syyy) {
		this.syyy = syyy;
	}
	/**
	 * @return the syyydm
	 */
	public String getSyyydm() {
		return syyydm;
	}
	/**
	 * @param syyydm the syyydm to set
	 */
	public void setSyyydm(String syyydm) {
		this.syyydm = syyydm;
	}
	/**
	 * @return the totalcapital
	 */
	public String getTotalcapital() {
		return totalcapital;
	}
	/**
	 * @param totalcapital the totalcapital to set
	 */
	public void setTotalcapital(String totalcapital) {
		this.totalcapital = totalcapital;
	}
	/**
	 * @return the totalcfmmoney
	 */
	public String getTotalcfmmoney() {
		return totalcfmmoney;
	}
	/**
	 * @param totalcfmmoney the totalcfmmoney to set
	 */
	public void setTotalcfmmoney(String totalcfmmoney) {
		this.totalcfmmoney = totalcfmmoney;
	}
	/**
	 * @return the totalcfmsum
	 */
	public String getTotalcfmsum() {
		return totalcfmsum;
	}
	/**
	 * @param totalcfmsum the totalcfmsum to set
	 */
	public void setTotalcfmsum(String totalcfmsum) {
		this.totalcfmsum = totalcfmsum;
	}
	/**
	 * @return the totalsuccsum
	 */
	public String getTotalsuccsum() {
		return totalsuccsum;
	}
	/**
	 * @param totalsuccsum the totalsuccsum to set
	 */
	public void setTotalsuccsum(String totalsuccsum) {
		this.totalsuccsum = totalsuccsum;
	}
	/**
	 * @return the totalsucctime
	 */
	public String getTotalsucctime() {
		return totalsucctime;
	}
	/**
	 * @param totalsucctime the totalsucctime to set
	 */
	public void setTotalsucctime(String totalsucctime) {
		this.totalsucctime = totalsucctime;
	}
	/**
	 * @return the tradeacco
	 */
	public String getTradeacco() {
		return tradeacco;
	}
	/**
	 * @param tradeacco the tradeacco to set
	 */
	public void setTradeacco(String tradeacco) {
		this.tradeacco = tradeacco;
	}
	/**
	 * @return the tradecontact
	 */
	public String getTradecontact() {
		return tradecontact;
	}
	/**
	 * @param tradecontact the tradecontact to set
	 */
	public void setTradecontact(String tradecontact) {
		this.tradecontact = tradecontact;
	}
	/**
	 * @return the trademethod
	 */
	public String getTrademethod() {
		return trademethod;
	}
	/**
	 * @param trademethod the trademethod to set
	 */
	public void setTrademethod(String trademethod) {
		this.trademethod = trademethod;
	}
	/**
	 * @return the xybm
	 */
	public String getXybm() {
		return xybm;
	}
	/**
	 * @param xybm the xybm to set
	 */
	public void setXybm(String xybm) {
		this.xybm = xybm;
	}
	/**
	 * @return the xyh
	 */
	public String getXyh() {
		return xyh;
	}
	/**
	 * @param xyh the xyh to set
	 */
	public void setXyh(String xyh) {
		this.xyh = xyh;
	}
	/**
	 * @return the xyzztype
	 */
	public String getXyzztype() {
		return xyzztype;
	}
	/**
	 * @param xyzztype the xyzztype to set
	 */
	public void setXyzztype(String xyzztype) {
		this.xyzztype = xyzztype;
	}
	/**
	 * @return the ywdm
	 */
	public String getYwdm() {
		return ywdm;
	}
	/**
	 * @param ywdm the ywdm to set
	 */
	public void setYwdm(String ywdm) {
		this.ywdm = ywdm;
	}
	/**
	 * @return the yxsbcs
	 */
	public String getYxsbcs() {
		return yxsbcs;
	}
	/**
	 * @param yxsbcs the yxsbcs to set
	 */
	public void setYxsbcs(String yxsbcs) {
		this.yxsbcs = yxsbcs;
	}
	/**
	 * @return the zhdm
	 */
	public String getZhdm() {
		return zhdm;
	}
	/**
	 * @param zhdm the zhdm to set
	 */
	public void setZhdm(String zhdm) {
		this.zhdm = zhdm;
	}
	/**
	 * @return the zkl
	 */
	public String getZkl() {
		return zkl;
	}
	/**
	 * @param zkl the zkl to set
	 */
	public void setZkl(String zkl) {
		this.zkl = zkl;
	}
	/**
	 * @return the zzrq
	 */
	public String getZzrq() {
		return zzrq;
	}
	/**
	 * @param zzrq the zzrq to set
	 */
	public void setZzrq(String zzrq) {
		this.zzrq = zzrq;
	}

}
