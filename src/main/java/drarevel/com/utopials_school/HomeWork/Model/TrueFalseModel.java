/*
 * Holds one question's id, body text, answer and int degree, like ChoiceModel without the four
 * choices and the exam fields; with no annotations, values arrive only through the setters.
 */
package drarevel.com.utopials_school.HomeWork.Model;

public class TrueFalseModel{

	private int id;

	private String quest_body;

	private String quest_answer;

	private int degree;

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

	public void setDegree(int degree){
		this.degree = degree;
	}

	public int getDegree(){
		return degree;
	}
}
