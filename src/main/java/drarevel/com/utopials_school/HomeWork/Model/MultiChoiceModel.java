/*
 * Holds one multiple-choice exam as Gson reads it: title, deadline, write date, subject id, an int
 * ExameTime and the Multichoic array. Each field is mapped from the key in its SerializedName
 * rather than from its Java name, so renaming a field leaves parsing unchanged, while editing an
 * annotation changes which key is read. The class and its MultichoicItem elements are
 * Serializable, so the whole exam can go into an Intent or Bundle. Dates and the subject id stay
 * strings exactly as received.
 */
package drarevel.com.utopials_school.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MultiChoiceModel implements Serializable{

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

	@SerializedName("Multichoic")
	private List<MultichoicItem> multichoic;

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

	public void setMultichoic(List<MultichoicItem> multichoic){
		this.multichoic = multichoic;
	}

	public List<MultichoicItem> getMultichoic(){
		return multichoic;
	}

	@Override
 	public String toString(){
		return 
			"MultiChoiceModel{" + 
			"title = '" + title + '\'' + 
			",deadlineForExamination = '" + deadlineForExamination + '\'' + 
			",writeDate = '" + writeDate + '\'' + 
			",subjectId = '" + subjectId + '\'' + 
			",exameTime = '" + exameTime + '\'' + 
			",multichoic = '" + multichoic + '\'' + 
			"}";
		}
}
