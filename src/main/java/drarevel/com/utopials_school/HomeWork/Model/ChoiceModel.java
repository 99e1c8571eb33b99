/*
 * Holds one multiple-choice question together with the exam it belongs to, so one class feeds both
 * lists. choicecontroller reads quest_body and choice1 to choice4 for each row and compares a
 * stored pick with each choice's text, so the choice texts must not be null. choiceexamscontroller
 * reads exam_title, writeDate and deadlineForExamination, keeping only the deadline's first ten
 * characters. The fields have no JSON annotations, so values arrive through the setters.
 */
package drarevel.com.utopials_school.HomeWork.Model;

public class ChoiceModel{

	private int id;

	private String quest_body;

	private String quest_answer;

	private String choice1;

	private String choice2;

	private String choice3;

	private String choice4;

	private int degree;

	private String exam_title;

	private String deadlineForExamination;

	private String writeDate;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setQuest_body(String quest_body){
		this.quest_body = quest_body;
	}

	public String getQuest_body(){
		return quest_body;
	}

	public void setQuest_answer(String quest_answer){
		this.quest_answer = quest_answer;
	}

	public String getQuest_answer(){
		return quest_answer;
	}

	public void setChoice1(String choice1){
		this.choice1 = choice1;
	}

	public String getChoice1(){
		return choice1;
	}

	public void setChoice2(String choice2){
		this.choice2 = choice2;
	}

	public String getChoice2(){
		return choice2;
	}

	public void setChoice3(String choice3){
		this.choice3 = choice3;
	}

	public String getChoice3(){
		return choice3;
	}

	public void setChoice4(String choice4){
		this.choice4 = choice4;
	}

	public String getChoice4(){
		return choice4;
	}

	public void setDegree(int degree){
		this.degree = degree;
	}

	public int getDegree(){
		return degree;
	}

	public void setExam_title(String exam_title){
		this.exam_title = exam_title;
	}

	public String getExam_title(){
		return exam_title;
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
}
