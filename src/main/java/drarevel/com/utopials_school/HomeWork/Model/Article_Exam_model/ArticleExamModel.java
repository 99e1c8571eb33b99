/*
 * Holds one exam as Gson reads it from JSON: each field is filled from the key named in its
 * SerializedName, whatever the Java name, and the WhquestionBco array becomes a list of
 * WhquestionBcoItem. Being Serializable, with Serializable items, the whole exam can travel in an
 * Intent extra or Bundle. toString prints every field, the list through each item's own toString.
 */
package drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleExamModel implements Serializable{

	@SerializedName("Title")
	private String title;

	@SerializedName("Recevedate")
	private String recevedate;

	@SerializedName("WriteDate")
	private String writeDate;

	@SerializedName("SubjectId")
	private String subjectId;

	/**
	 * ExameTime is read as a JSON number into an int; a missing key leaves it 0.
	 */
	@SerializedName("ExameTime")
	private int exameTime;

	@SerializedName("WhquestionBco")
	private List<WhquestionBcoItem> whquestionBco;

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setRecevedate(String recevedate){
		this.recevedate = recevedate;
	}

	public String getRecevedate(){
		return recevedate;
	}

	public void setWriteDate(String writeDate){
		this.writeDate = writeDate;
	}

	public String getWriteDate(){
		return writeDate;
	}

	public void setSubjectId(String subjectId){
		this.subjectId = subjectId;
	}

	public String getSubjectId(){
		return subjectId;
	}

	public void setExameTime(int exameTime){
		this.exameTime = exameTime;
	}

	public int getExameTime(){
		return exameTime;
	}

	public void setWhquestionBco(List<WhquestionBcoItem> whquestionBco){
		this.whquestionBco = whquestionBco;
	}

	public List<WhquestionBcoItem> getWhquestionBco(){
		return whquestionBco;
	}

	@Override
 	public String toString(){
		return 
			"ArticleExamModel{" + 
			"title = '" + title + '\'' + 
			",recevedate = '" + recevedate + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",subjectId = '" + subjectId + '\'' + 
			",exameTime = '" + exameTime + '\'' + 
			",whquestionBco = '" + whquestionBco + '\'' + 
			"}";
		}
}
