/*
 * Maps one element of the QuedApi array in a Gson reply onto fields, each bound to its
 * SerializedName key. Four fields are int, four are double and two are String. The other eighteen
 * are declared Object, so each holds whatever Gson builds from the JSON value: null, a String, a
 * Double for any number, a Boolean or a map. The class does no calculation or checking. It stores
 * values through plain getters and setters and prints all twenty-eight in toString.
 */
package drarevel.com.utopials_school.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

public class QuedApiItem{

	/**
	 * Declared Object, so a numeric JSON value arrives as a Double (3 becomes 3.0), not an
	 * Integer. Callers must cast or convert it before using it as a number.
	 */
	@SerializedName("deptId")
	private Object deptId;

	@SerializedName("fiscalYear")
	private Object fiscalYear;

	@SerializedName("gradeid")
	private Object gradeid;

	/**
	 * Kept as Object, so a JSON true or false arrives as a Boolean and a JSON null stays null.
	 * Nothing here turns it into a primitive flag.
	 */
	@SerializedName("IsDeleted")
	private Object isDeleted;

	@SerializedName("personPaid")
	private Object personPaid;

	/**
	 * Primitive int: if the key is missing or null in the JSON, Gson leaves the default 0, so a
	 * real 0 cannot be told apart from an absent value.
	 */
	@SerializedName("QuedAccId")
	private int quedAccId;

	/**
	 * Stored as a binary double. A missing key leaves 0.0, and sums of such values can carry
	 * rounding error (0.1 + 0.2 gives 0.30000000000000004).
	 */
	@SerializedName("QuedAmountC")
	private double quedAmountC;

	@SerializedName("QuedAmountD")
	private double quedAmountD;

	@SerializedName("QuedChekNum")
	private Object quedChekNum;

	@SerializedName("QuedChkDate")
	private Object quedChkDate;

	/**
	 * One of only two String fields. A JSON null or a missing key leaves it null, and toString
	 * then prints the text null.
	 */
	@SerializedName("QuedDiscr")
	private String quedDiscr;

	@SerializedName("QuedDocType")
	private Object quedDocType;

	@SerializedName("QuedDocVerses")
	private Object quedDocVerses;

	@SerializedName("QuedEditdate")
	private Object quedEditdate;

	@SerializedName("QuedId")
	private int quedId;

	@SerializedName("QuedIsLocked")
	private Object quedIsLocked;

	@SerializedName("QuedNum")
	private int quedNum;

	/**
	 * Kept as the raw String exactly as sent; nothing here parses or validates it as a date.
	 */
	@SerializedName("QuedPostDate")
	private String quedPostDate;

	@SerializedName("QuedSanadKind")
	private Object quedSanadKind;

	@SerializedName("QuedSanadNum")
	private int quedSanadNum;

	@SerializedName("QuedType")
	private Object quedType;

	@SerializedName("QuedUserID")
	private Object quedUserID;

	@SerializedName("Reversed")
	private Object reversed;

	@SerializedName("studyYear")
	private Object studyYear;

	/**
	 * These period totals are read from the JSON for each item; the class never computes them from
	 * quedAmountC or quedAmountD.
	 */
	@SerializedName("TotalCInPeriod")
	private double totalCInPeriod;

	@SerializedName("TotalDInPeriod")
	private double totalDInPeriod;

	@SerializedName("voucherDate")
	private Object voucherDate;

	@SerializedName("wordpadId")
	private Object wordpadId;

	/**
	 * Each setter and getter only stores or returns the reference, with no cast or check, so an
	 * Object value keeps the type Gson gave it.
	 */
	public void setGradeid(Object gradeid){
		this.gradeid = gradeid;
	}

	public Object getGradeid(){
		return gradeid;
	}

	public void setQuedChekNum(Object quedChekNum){
		this.quedChekNum = quedChekNum;
	}

	public Object getQuedChekNum(){
		return quedChekNum;
	}

	public void setQuedId(int quedId){
		this.quedId = quedId;
	}

	public int getQuedId(){
		return quedId;
	}

	public void setQuedType(Object quedType){
		this.quedType = quedType;
	}

	public Object getQuedType(){
		return quedType;
	}

	public void setTotalCInPeriod(double totalCInPeriod){
		this.totalCInPeriod = totalCInPeriod;
	}

	public double getTotalCInPeriod(){
		return totalCInPeriod;
	}

	public void setStudyYear(Object studyYear){
		this.studyYear = studyYear;
	}

	public Object getStudyYear(){
		return studyYear;
	}

	public void setQuedPostDate(String quedPostDate){
		this.quedPostDate = quedPostDate;
	}

	public String getQuedPostDate(){
		return quedPostDate;
	}

	public void setQuedAccId(int quedAccId){
		this.quedAccId = quedAccId;
	}

	public int getQuedAccId(){
		return quedAccId;
	}

	public void setTotalDInPeriod(double totalDInPeriod){
		this.totalDInPeriod = totalDInPeriod;
	}

	public double getTotalDInPeriod(){
		return totalDInPeriod;
	}

	public void setVoucherDate(Object voucherDate){
		this.voucherDate = voucherDate;
	}

	public Object getVoucherDate(){
		return voucherDate;
	}

	public void setQuedIsLocked(Object quedIsLocked){
		this.quedIsLocked = quedIsLocked;
	}

	public Object getQuedIsLocked(){
		return quedIsLocked;
	}

	public void setQuedNum(int quedNum){
		this.quedNum = quedNum;
	}

	public int getQuedNum(){
		return quedNum;
	}

	public void setQuedDocType(Object quedDocType){
		this.quedDocType = quedDocType;
	}

	public Object getQuedDocType(){
		return quedDocType;
	}

	public void setQuedDiscr(String quedDiscr){
		this.quedDiscr = quedDiscr;
	}

	public String getQuedDiscr(){
		return quedDiscr;
	}

	public void setQuedAmountC(double quedAmountC){
		this.quedAmountC = quedAmountC;
	}

	public double getQuedAmountC(){
		return quedAmountC;
	}

	public void setIsDeleted(Object isDeleted){
		this.isDeleted = isDeleted;
	}

	public Object getIsDeleted(){
		return isDeleted;
	}

	public void setQuedAmountD(double quedAmountD){
		this.quedAmountD = quedAmountD;
	}

	public double getQuedAmountD(){
		return quedAmountD;
	}

	public void setDeptId(Object deptId){
		this.deptId = deptId;
	}

	public Object getDeptId(){
		return deptId;
	}

	public void setQuedSanadNum(int quedSanadNum){
		this.quedSanadNum = quedSanadNum;
	}

	public int getQuedSanadNum(){
		return quedSanadNum;
	}

	public void setQuedUserID(Object quedUserID){
		this.quedUserID = quedUserID;
	}

	public Object getQuedUserID(){
		return quedUserID;
	}

	public void setWordpadId(Object wordpadId){
		this.wordpadId = wordpadId;
	}

	public Object getWordpadId(){
		return wordpadId;
	}

	public void setPersonPaid(Object personPaid){
		this.personPaid = personPaid;
	}

	public Object getPersonPaid(){
		return personPaid;
	}

	public void setQuedChkDate(Object quedChkDate){
		this.quedChkDate = quedChkDate;
	}

	public Object getQuedChkDate(){
		return quedChkDate;
	}

	public void setReversed(Object reversed){
		this.reversed = reversed;
	}

	public Object getReversed(){
		return reversed;
	}

	public void setQuedEditdate(Object quedEditdate){
		this.quedEditdate = quedEditdate;
	}

	public Object getQuedEditdate(){
		return quedEditdate;
	}

	public void setQuedDocVerses(Object quedDocVerses){
		this.quedDocVerses = quedDocVerses;
	}

	public Object getQuedDocVerses(){
		return quedDocVerses;
	}

	public void setFiscalYear(Object fiscalYear){
		this.fiscalYear = fiscalYear;
	}

	public Object getFiscalYear(){
		return fiscalYear;
	}

	public void setQuedSanadKind(Object quedSanadKind){
		this.quedSanadKind = quedSanadKind;
	}

	public Object getQuedSanadKind(){
		return quedSanadKind;
	}

	/**
	 * Lists all 28 fields, in an order different from the declarations, each wrapped in single
	 * quotes. Object fields print through their own toString, so a numeric id shows as 3.0.
	 */
	@Override
 	public String toString(){
		return 
			"QuedApiItem{" + 
			"gradeid = '" + gradeid + '\'' + 
			",quedChekNum = '" + quedChekNum + '\'' + 
			",quedId = '" + quedId + '\'' + 
			",quedType = '" + quedType + '\'' + 
			",totalCInPeriod = '" + totalCInPeriod + '\'' + 
			",studyYear = '" + studyYear + '\'' + 
			",quedPostDate = '" + quedPostDate + '\'' + 
			",quedAccId = '" + quedAccId + '\'' + 
			",totalDInPeriod = '" + totalDInPeriod + '\'' + 
			",voucherDate = '" + voucherDate + '\'' + 
			",quedIsLocked = '" + quedIsLocked + '\'' + 
			",quedNum = '" + quedNum + '\'' + 
			",quedDocType = '" + quedDocType + '\'' + 
			",quedDiscr = '" + quedDiscr + '\'' + 
			",quedAmountC = '" + quedAmountC + '\'' + 
			",isDeleted = '" + isDeleted + '\'' + 
			",quedAmountD = '" + quedAmountD + '\'' + 
			",deptId = '" + deptId + '\'' + 
			",quedSanadNum = '" + quedSanadNum + '\'' + 
			",quedUserID = '" + quedUserID + '\'' + 
			",wordpadId = '" + wordpadId + '\'' + 
			",personPaid = '" + personPaid + '\'' + 
			",quedChkDate = '" + quedChkDate + '\'' + 
			",reversed = '" + reversed + '\'' + 
			",quedEditdate = '" + quedEditdate + '\'' + 
			",quedDocVerses = '" + quedDocVerses + '\'' + 
			",fiscalYear = '" + fiscalYear + '\'' + 
			",quedSanadKind = '" + quedSanadKind + '\'' + 
			"}";
		}
}
