/*
 * Parses a risk questionnaire into a General plus one Risk for each risklist element, where each
 * Risk holds its question fields and one Question for each qitem option. Each level parses itself
 * in its own fromJson and catches its own exceptions, so a faulty question still ends up in the
 * list with whatever was read before the failure.
 */
package com.melrovel.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 风险问卷
 *
 */
public class RiskQA {

	General  general = new General();
	ArrayList<Risk> list = new ArrayList<Risk>();
	
	public RiskQA(){}
	public RiskQA(JSONObject jsonObject){
		fromJson(jsonObject);	
	}
	
	
	public General getGeneral() {
		return general;
	}
	public void setGeneral(General general) {
		this.general = general;
	}
	public ArrayList<Risk> getList() {
		return list;
	}
	public void setList(ArrayList<Risk> list) {
		this.list = list;
	}
	
	void fromJson(JSONObject jsonObject){
		if(jsonObject == null || jsonObject.equals("")){
			return;
		}
		try{
			setGeneral(new General(jsonObject));
			// A missing risklist, or an element that is not a JSONObject, throws out of this loop
			// and stops all later questions. An error inside one Risk does not, because Risk
			// catches it itself.
			JSONArray ja = jsonObject.getJSONArray("risklist");
			for(int i=0;i<ja.length();i++){
				Risk r = new Risk(ja.getJSONObject(i));
				list.add(r);
			}
		}catch(Exception e){}
	}

	
	/**
	 * Risk and Question are inner, non-static classes, so each needs an enclosing instance: new
	 * Risk here uses this RiskQA, and code elsewhere must write riskQA.new Risk().
	 */
	public class Risk{
		String myanswer ="";   // 选择的答案序号 B
		String qanswer ="";
		String qno ="";        // 问题编号
		String qtitle ="";     // 问题名字
		/**
		 * Inside Risk, this field hides RiskQA's own list, so list in Risk's methods means the
		 * answer options, not the questions.
		 */
		ArrayList<Question> list = new ArrayList<Question>();  // 选项
		
		public Risk(){}
		public Risk(JSONObject jsonObject){
			fromJson(jsonObject);	
		}
		
		void fromJson(JSONObject jsonObject){
			if(jsonObject == null || jsonObject.equals("")){
				return;
			}
			try{
				// Keys are read in this order without has() checks, so a missing myanswer stops
				// qanswer, qno, qtitle and every option from being read.
				setMyanswer(jsonObject.getString("myanswer"));
				setQanswer(jsonObject.getString("qanswer"));
				setQno(jsonObject.getString("qno"));
				setQtitle(jsonObject.getString("qtitle"));
				JSONArray ja = jsonObject.getJSONArray("qitem");
				for(int i=0;i<ja.length();i++){
					Question q = new Question(ja.getJSONObject(i));
					list.add(q);
				}
			}catch(Exception e){}
		}
		
		public class Question{
			String itemtitle ="";  // 答案字母 A B
			String itemvalue ="";  // 答案内容
			
			public Question(){}
			public Question(JSONObject jsonObject){
				fromJson(jsonObject);	
			}
			
			void fromJson(JSONObject jsonObject){
				if(jsonObject == null || jsonObject.equals("")){
					return;
				}
				try{
					setItemtitle(jsonObject.getString("itemtitle"));
					setItemvalue(jsonObject.getString("itemvalue"));
				}catch(Exception e){}
			}
			
			public String getItemtitle() {
				return itemtitle;
			}
			public void setItemtitle(String itemtitle) {
				this.itemtitle = itemtitle;
			}
			public String getItemvalue() {
				return itemvalue;
			}
			public void setItemvalue(String itemvalue) {
				this.itemvalue = itemvalue;
			}
			
		}


		public String getMyanswer() {
			return myanswer;
		}


		public void setMyanswer(String myanswer) {
			this.myanswer = myanswer;
		}


		public String getQanswer() {
			return qanswer;
		}


		public void setQanswer(String qanswer) {
			this.qanswer = qanswer;
		}


		public String getQno() {
			return qno;
		}


		public void setQno(String qno) {
			this.qno = qno;
		}


		public String getQtitle() {
			return qtitle;
		}


		public void setQtitle(String qtitle) {
			this.qtitle = qtitle;
		}


		public ArrayList<Question> getList() {
			return list;
		}


		public void setList(ArrayList<Question> list) {
			this.list = list;
		}
	}
	
}
