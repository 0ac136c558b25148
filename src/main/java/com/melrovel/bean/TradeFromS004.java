/*
 * Holds one trade record as a set of string fields and fills them from an org.json JSONObject. The
 * JSON constructor hands the object to fromJson, which checks each expected key with has and
 * copies its string through the matching setter, so absent keys keep the empty-string default.
 * Every field is stored as text, including amounts, dates and flags, and no value is parsed,
 * checked or converted here. fromJson goes through the setters, so any change made in a setter
 * also applies to parsed data.
 */
package com.melrovel.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 交易信息
 * 
 */
public class TradeFromS004 implements Serializable{
	/**
	 * Pinned at 1 so Java serialization does not compute a class-derived value, which lets
	 * instances written before a field is added or removed still read back. A newly added field
	 * comes back null, not "", because field initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;
		/**
		 * 办理网点名称
		 */
		String agencyname="";
		/**
		 * 办理网点代码
		 */
		String agencyno="";
		/**
		 * Like every field here it starts as an empty string, so its getter returns "" rather than
		 * null when the key was absent from the JSON. Only passing null to a setter makes it null.
		 * Fields are package-private, so classes in this package can also read and write them
		 * without the setters.
		 */
		String agentsum="";
		/**
		 * 申请日期
		 */
		String applydate="";
		/**
		 * 申请单号
		 */
		String applyserial="";
		/**
		 * 币种 余额交易的结算币种如：RMB
		 */
		String balancecoin="";

		/**
		 * 对方账号 最终资金的转入（来源）账号
		 */
		String bankacco="";

		/**
		 * 开户行
		 */
		String bankname="";

		/**
		 * 银行网点 转入/出账户的对方行网点
		 */
		String branchno="";

		/**
		 * 销售商 
		 */
		String broker="";

		/**
		 * 业务名称
		 */
		String businflagStr="";

		/**
		 * 业务代码
		 */
		String busintype="";

		String callingcode="";
		
		/**
		 * 支付方式
		 */
		String capitalmode="";
		/**
		 * 确认日期
		 */
		String confirmdate="";
		/**
		 * 确认标志(Y/N) 
		 */
		String confirmflag="";
		/**
		 * 确认状态
		 */
		String confirmflagStr="";
		/**
		 * 失败原因
		 */
		String errorparticular="";
		/**
		 * 协议类型 
		 */
		String exptype="";
		/**
		 * 是否定投
		 */
		String fixflag="";
		String freezemethod="";
		String fundacco="";
		/**
		 * 基金代码 
		 */
		String fundcode="";
		/**
		 * 基金简称
		 */
		String fundname="";
		String melonmethod="";
		/**
		 * 资产净值 
		 */
		String netvalue="";

		String occurbankacco="";

		String occurbankno="";
		String oppfundcode="";
		String oppsaler="";

		String opptrusteebranch="";
		String originalapplyserial="";
		String poundage="";
		String requestbalance="";

		String requestshares="";

		String returncode="";

		String  sharetype="";
		
		String  sharetypeStr="";
		String  stamptax = "";
		/**
		 * 份额确认流水号
		 */
		String  taconfirmserial = "";
		/**
		 * 转换目标代码
		 */
		String  targetfundcode = "";
		/**
		 * 转换目标名称
		 */
		String  targetfundname = "";
		String  targetsharetype = "";
		String  tradeacco = "";
		/**
		 * 确认份额
		 */
		String  tradeconfirmshare = "";
		/**
		 * 确认金额
		 */
		String  tradeconfirmsum = "";
		String  tradecontact = "";

		


		/**
		 * Leaves all fields at their empty-string defaults; callers fill them through the setters.
		 */
		public TradeFromS004(){
			
		}
		
		
		/**
		 * Delegates to fromJson, so a null argument or a parse failure still yields an object,
		 * with the affected fields left as "".
		 */
		public TradeFromS004 (JSONObject jsonObject){
			fromJson(jsonObject);
		}


		/**
		 * Package-private and run by the JSON constructor. Each key is copied only if present, in
		 * the fixed order of the checks below. A second call on a filled object overwrites just
		 * the keys it finds and leaves the rest unchanged.
		 */
		void fromJson(JSONObject jsonObject) {
			// A null input returns at once with every field untouched.
			if (jsonObject == null || jsonObject.equals("")) {
				return;
			}
			// One try covers all keys, so the first getString that throws ends the whole method.
			// Fields read before it keep their new values and later ones keep their old ones. For
			// example, if reading fundcode fails, agencyname through fundacco are set while
			// fundname through tradecontact stay as they were.
			try {
					
				// The has check lets a response omit any key without an exception. An omitted key
				// keeps the field's current value, which is "" on a new object.
				if (jsonObject.has("agencyname")) {
					setAgencyname(jsonObject.getString("agencyname"));
				}
				if (jsonObject.has("agencyno")) {
					setAgencyno(jsonObject.getString("agencyno"));
				}
				if (jsonObject.has("agentsum")) {
					setAgentsum(jsonObject.getString("agentsum"));
				}
				if (jsonObject.has("applydate")) {
					setApplydate(jsonObject.getString("applydate"));
				}
				if (jsonObject.has("applyserial")) {
					setApplyserial(jsonObject.getString("applyserial"));
				}
				if (jsonObject.has("balancecoin")) {
					setBalancecoin(jsonObject.getString("balancecoin"));
				}
				if (jsonObject.has("bankacco")) {
					setBankacco(jsonObject.getString("bankacco"));
				}
				if (jsonObject.has("bankname")) {
					setBankname(jsonObject.getString("bankname"));
				}
				if (jsonObject.has("branchno")) {
					setBranchno(jsonObject.getString("branchno"));
				}
				if (jsonObject.has("broker")) {
					setBroker(jsonObject.getString("broker"));
				}
				// businflagStr and busintype come from separate keys, and neither is derived from
				// the other here, so a response may carry one without the other.
				if (jsonObject.has("businflagStr")) {
					setBusinflagStr(jsonObject.getString("businflagStr"));
				}
				if (jsonObject.has("busintype")) {
					setBusintype(jsonObject.getString("busintype"));
				}
				if (jsonObject.has("callingcode")) {
					setCallingcode(jsonObject.getString("callingcode"));
				}
				if (jsonObject.has("capitalmode")) {
					setCapitalmode(jsonObject.getString("capitalmode"));
				}
				if (jsonObject.has("confirmdate")) {
					setConfirmdate(jsonObject.getString("confirmdate"));
				}
				// confirmflag and confirmflagStr are read from two separate keys and are not
				// checked against each other. The Y/N flag and its display text therefore hold
				// whatever the response sent for each.
				if (jsonObject.has("confirmflag")) {
					setConfirmflag(jsonObject.getString("confirmflag"));
				}
				if (jsonObject.has("confirmflagStr")) {
					setConfirmflagStr(jsonObject.getString("confirmflagStr"));
				}
				if (jsonObject.has("errorparticular")) {
					setErrorparticular(jsonObject.getString("errorparticular"));
				}
				if (jsonObject.has("exptype")) {
					setExptype(jsonObject.getString("exptype"));
				}
				if (jsonObject.has("fixflag")) {
					setFixflag(jsonObject.getString("fixflag"));
				}
				if (jsonObject.has("freezemethod")) {
					setFreezemethod(jsonObject.getString("freezemethod"));
				}
				if (jsonObject.has("fundacco")) {
					setFundacco(jsonObject.getString("fundacco"));
				}
				if (jsonObject.has("fundcode")) {
					setFundcode(jsonObject.getString("fundcode"));
				}
				if (jsonObject.has("fundname")) {
					setFundname(jsonObject.getString("fundname"));
				}
				if (jsonObject.has("melonmethod")) {
					setMelonmethod(jsonObject.getString("melonmethod"));
				}
				// Net value is stored as the raw string, such as "1.0234", and is not parsed as a
				// number. Its format and precision are whatever the response sent.
				if (jsonObject.has("netvalue")) {
					setNetvalue(jsonObject.getString("netvalue"));
				}
				if (jsonObject.has("occurbankacco")) {
					setOccurbankacco(jsonObject.getString("occurbankacco"));
				}
				if (jsonObject.has("occurbankno")) {
					setOccurbankno(jsonObject.getString("occurbankno"));
				}
				if (jsonObject.has("oppfundcode")) {
					setOppfundcode(jsonObject.getString("oppfundcode"));
				}
				if (jsonObject.has("oppsaler")) {
					setOppsaler(jsonObject.getString("oppsaler"));
				}
				if (jsonObject.has("opptrusteebranch")) {
					setOpptrusteebranch(jsonObject.getString("opptrusteebranch"));
				}
				if (jsonObject.has("originalapplyserial")) {
					setOriginalapplyserial(jsonObject.getString("originalapplyserial"));
				}
				// This fee and the requested balance and shares below are likewise kept as text.
				// Any arithmetic on them needs the caller to parse them first.
				if (jsonObject.has("poundage")) {
					setPoundage(jsonObject.getString("poundage"));
				}
				if (jsonObject.has("requestbalance")) {
					setRequestbalance(jsonObject.getString("requestbalance"));
				}
				if (jsonObject.has("requestshares")) {
					setRequestshares(jsonObject.getString("requestshares"));
				}
				if (jsonObject.has("returncode")) {
					setReturncode(jsonObject.getString("returncode"));
				}
				if (jsonObject.has("sharetype")) {
					setSharetype(jsonObject.getString("sharetype"));
				}
				// sharetype and sharetypeStr are copied independently. A response that sends only
				// one leaves the other as before.
				if (jsonObject.has("sharetypeStr")) {
					setSharetypeStr(jsonObject.getString("sharetypeStr"));
				}
				
				if (jsonObject.has("stamptax")) {
					setStamptax(jsonObject.getString("stamptax"));
				}
				if (jsonObject.has("taconfirmserial")) {
					setTaconfirmserial(jsonObject.getString("taconfirmserial"));
				}
				// The target code, name and share type are filled only when the response carries
				// those keys. Otherwise they stay "", which callers cannot tell apart from a key
				// sent with an empty value.
				if (jsonObject.has("targetfundcode")) {
					setTargetfundcode(jsonObject.getString("targetfundcode"));
				}
				if (jsonObject.has("targetfundname")) {
					setTargetfundname(jsonObject.getString("targetfundname"));
				}
				if (jsonObject.has("targetsharetype")) {
					setTargetsharetype(jsonObject.getString("targetsharetype"));
				}
				if (jsonObject.has("tradeacco")) {
					setTradeacco(jsonObject.getString("tradeacco"));
				}
				if (jsonObject.has("tradeconfirmshare")) {
					setTradeconfirmshare(jsonObject.getString("tradeconfirmshare"));
				}
				if (jsonObject.has("tradeconfirmsum")) {
					setTradeconfirmsum(jsonObject.getString("tradeconfirmsum"));
				}
				// This is the last key read. Reaching it without an exception means every present
				// key has been copied.
				if (jsonObject.has("tradecontact")) {
					setTradecontact(jsonObject.getString("tradecontact"));
				}
				
			} catch (Exception e) {
			}
		}


		/**
		 * 办理网点名称
		 * @return
		 */
		public String getAgencyname() {
			// Getters return the stored string as is, with no trimming or fallback, and the same
			// holds for each getter below.
			return agencyname;
		}


		/**
		 * 办理网点名称
		 * @param agencyname
		 */
		public void setAgencyname(String agencyname) {
			// Setters store the argument unchanged, null included, and fromJson calls them for
			// every key. A check added to one setter also runs during parsing.
			this.agencyname = agencyname;
		}


		public String getAgencyno() {
			return agencyno;
		}


		public void setAgencyno(String agencyno) {
			this.agencyno = agencyno;
		}


		public String getAgentsum() {
			return agentsum;
		}


		public void setAgentsum(String agentsum) {
			this.agentsum = agentsum;
		}


		public String getApplydate() {
			return applydate;
		}


		public void setApplydate(String applydate) {
			this.applydate = applydate;
		}


		public String getApplyserial() {
			return applyserial;
		}


		public void setApplyserial(String applyserial) {
			this.applyserial = applyserial;
		}


		public String getBalancecoin() {
			return balancecoin;
		}


		public void setBalancecoin(String balancecoin) {
			this.balancecoin = balancecoin;
		}


		public String getBankacco() {
			return bankacco;
		}


		public void setBankacco(String bankacco) {
			this.bankacco = bankacco;
		}


		public String getBankname() {
			return bankname;
		}


		public void setBankname(String bankname) {
			this.bankname = bankname;
		}


		public String getBranchno() {
			return branchno;
		}


		public void setBranchno(String branchno) {
			this.branchno = branchno;
		}


		public String getBroker() {
			return broker;
		}


		public void setBroker(String broker) {
			this.broker = broker;
		}


		public String getBusinflagStr() {
			return businflagStr;
		}


		public void setBusinflagStr(String businflagStr) {
			this.businflagStr = businflagStr;
		}


		public String getBusintype() {
			return busintype;
		}


		public void setBusintype(String busintype) {
			this.busintype = busintype;
		}


		public String getCallingcode() {
			return callingcode;
		}


		public void setCallingcode(String callingcode) {
			this.callingcode = callingcode;
		}


		public String getCapitalmode() {
			return capitalmode;
		}


		public void setCapitalmode(String capitalmode) {
			this.capitalmode = capitalmode;
		}


		public String getConfirmdate() {
			return confirmdate;
		}


		public void setConfirmdate(String confirmdate) {
			this.confirmdate = confirmdate;
		}


		public String getConfirmflag() {
			return confirmflag;
		}


		public void setConfirmflag(String confirmflag) {
			this.confirmflag = confirmflag;
		}


		public String getConfirmflagStr() {
			return confirmflagStr;
		}


		public void setConfirmflagStr(String confirmflagStr) {
			this.confirmflagStr = confirmflagStr;
		}


		public String getErrorparticular() {
			return errorparticular;
		}


		public void setErrorparticular(String errorparticular) {
			this.errorparticular = errorparticular;
		}


		public String getExptype() {
			return exptype;
		}


		public void setExptype(String exptype) {
			this.exptype = exptype;
		}


		public String getFixflag() {
			return fixflag;
		}


		public void setFixflag(String fixflag) {
			this.fixflag = fixflag;
		}


		public String getFreezemethod() {
			return freezemethod;
		}


		public void setFreezemethod(String freezemethod) {
			this.freezemethod = freezemethod;
		}


		public String getFundacco() {
			return fundacco;
		}


		public void setFundacco(String fundacco) {
			this.fundacco = fundacco;
		}


		public String getFundcode() {
			return fundcode;
		}


		public void setFundcode(String fundcode) {
			this.fundcode = fundcode;
		}


		public String getFundname() {
			return fundname;
		}


		public void setFundname(String fundname) {
			this.fundname = fundname;
		}


		public String getMelonmethod() {
			return melonmethod;
		}


		public void setMelonmethod(String melonmethod) {
			this.melonmethod = melonmethod;
		}


		public String getNetvalue() {
			return netvalue;
		}


		public void setNetvalue(String netvalue) {
			this.netvalue = netvalue;
		}


		public String getOccurbankacco() {
			return occurbankacco;
		}


		public void setOccurbankacco(String occurbankacco) {
			this.occurbankacco = occurbankacco;
		}


		public String getOccurbankno() {
			return occurbankno;
		}


		public void setOccurbankno(String occurbankno) {
			this.occurbankno = occurbankno;
		}


		public String getOppfundcode() {
			return oppfundcode;
		}


		public void setOppfundcode(String oppfundcode) {
			this.oppfundcode = oppfundcode;
		}


		public String getOppsaler() {
			return oppsaler;
		}


		public void setOppsaler(String oppsaler) {
			this.oppsaler = oppsaler;
		}


		public String getOpptrusteebranch() {
			return opptrusteebranch;
		}


		public void setOpptrusteebranch(String opptrusteebranch) {
			this.opptrusteebranch = opptrusteebranch;
		}


		public String getOriginalapplyserial() {
			return originalapplyserial;
		}


		public void setOriginalapplyserial(String originalapplyserial) {
			this.originalapplyserial = originalapplyserial;
		}


		public String getPoundage() {
			return poundage;
		}


		public void setPoundage(String poundage) {
			this.poundage = poundage;
		}


		public String getRequestbalance() {
			return requestbalance;
		}


		public void setRequestbalance(String requestbalance) {
			this.requestbalance = requestbalance;
		}


		public String getRequestshares() {
			return requestshares;
		}


		public void setRequestshares(String requestshares) {
			this.requestshares = requestshares;
		}


		public String getReturncode() {
			return returncode;
		}


		public void setReturncode(String returncode) {
			this.returncode = returncode;
		}


		public String getSharetype() {
			return sharetype;
		}


		public void setSharetype(String sharetype) {
			this.sharetype = sharetype;
		}


		public String getSharetypeStr() {
			return sharetypeStr;
		}


		public void setSharetypeStr(String sharetypeStr) {
			this.sharetypeStr = sharetypeStr;
		}


		public String getStamptax() {
			return stamptax;
		}


		public void setStamptax(String stamptax) {
			this.stamptax = stamptax;
		}


		public String getTaconfirmserial() {
			return taconfirmserial;
		}


		public void setTaconfirmserial(String taconfirmserial) {
			this.taconfirmserial = taconfirmserial;
		}


		public String getTargetfundcode() {
			return targetfundcode;
		}


		public void setTargetfundcode(String targetfundcode) {
			this.targetfundcode = targetfundcode;
		}


		public String getTargetfundname() {
			return targetfundname;
		}


		public void setTargetfundname(String targetfundname) {
			this.targetfundname = targetfundname;
		}


		public String getTargetsharetype() {
			return targetsharetype;
		}


		public void setTargetsharetype(String targetsharetype) {
			this.targetsharetype = targetsharetype;
		}


		public String getTradeacco() {
			return tradeacco;
		}


		public void setTradeacco(String tradeacco) {
			this.tradeacco = tradeacco;
		}


		public String getTradeconfirmshare() {
			return tradeconfirmshare;
		}


		public void setTradeconfirmshare(String tradeconfirmshare) {
			this.tradeconfirmshare = tradeconfirmshare;
		}


		/**
		 * The confirmed amount is returned as the raw response text, with no rounding or number
		 * format applied.
		 */
		public String getTradeconfirmsum() {
			return tradeconfirmsum;
		}


		public void setTradeconfirmsum(String tradeconfirmsum) {
			this.tradeconfirmsum = tradeconfirmsum;
		}


		public String getTradecontact() {
			return tradecontact;
		}


		public void setTradecontact(String tradecontact) {
			this.tradecontact = tradecontact;
		}


}
