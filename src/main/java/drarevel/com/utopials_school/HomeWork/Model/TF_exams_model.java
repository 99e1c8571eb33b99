/*
 * Holds an exam's title, received date and write date, all as strings set through setters; nothing
 * here parses or formats the dates, so that is left to whatever shows them.
 */
package drarevel.com.utopials_school.HomeWork.Model;

public class TF_exams_model{

	private String exam_title;

	private String receivedDate;

	private String writeDate;

	public void setExam_title(String exam_title){
		this.exam_title = exam_title;
	}

	public String getExam_title(){
		return exam_title;
	}

	public void setReceivedDate(String receivedDate){
		this.receivedDate = receivedDate;
	}

	public String getReceivedDate(){
		return receivedDate;
	}

	public void setWriteDate(String writeDate){
		this.writeDate = writeDate;
	}

	public String getWriteDate(){
		return writeDate;
	}
}
