/*
 * Holds one exam made of RightAndwrongExameBcoItem questions as Gson reads it. Its top-level keys
 * are the same as MultiChoiceModel's (Title, DeadlineForExamination, WriteDate, SubjectId,
 * ExameTime), and only the list key differs. Each field takes its value from the key in its
 * SerializedName, so Java names may differ from the JSON ones. Being Serializable, with
 * Serializable items, the whole exam can be put in an Intent extra or Bundle. toString nests each
 * item's toString inside the list's.
 */
package drarevel.com.utopials_school.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RightWrongModel implements Serializable{

	@SerializedName("Title")
	private String title;

	@SerializedName("DeadlineForExamination")
	private String deadlineForExamination;

	@SerializedName("WriteDate")
	private String writeDate;

	@SerializedName("SubjectId")
	private String subjectId;

	@SerializedName("ExameTime")
	private int exameTime;

	/**
	 * Read from the RightAndwrongExameBco key; if the JSON lacks that key, the field stays null
	 * rather than becoming an empty list.
	 */
	@SerializedName("RightAndwrongExameBco")
	private List<RightAndwrongExameBcoItem> rightAndwrongExameBco;

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setDeadlineForExamination(String deadlineForExamination){
		this.deadlineForExamination = deadlineForExamination;
	}

	public String getDeadlineForExamination(){
		return deadlineForExamination;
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

	public void setRightAndwrongExameBco(List<RightAndwrongExameBcoItem> rightAndwrongExameBco){
		this.rightAndwrongExameBco = rightAndwrongExameBco;
	}

	public List<RightAndwrongExameBcoItem> getRightAndwrongExameBco(){
		return rightAndwrongExameBco;
	}

	@Override
 	public String toString(){
		return 
			"RightWrongModel{" + 
			"title = '" + title + '\'' + 
			",deadlineForExamination = '" + deadlineForExamination + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",subjectId = '" + subjectId + '\'' + 
			",exameTime = '" + exameTime + '\'' + 
			",rightAndwrongExameBco = '" + rightAndwrongExameBco + '\'' + 
			"}";
		}
}
