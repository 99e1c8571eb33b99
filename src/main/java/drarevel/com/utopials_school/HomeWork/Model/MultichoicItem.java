/*
 * One question of a MultiChoiceModel, filled by Gson from the Id, Questions, Answer, FirstChoice,
 * SecoundChoice, ThirdChoice, FourthChoice and Degree keys. Gson matches names case-sensitively,
 * and a key that does not match leaves its field null or 0 without any error, so the annotation
 * strings must stay exactly as the JSON spells them. Serializable is needed because the owning
 * exam is serialized together with its list. toString quotes every field, numbers included.
 */
package drarevel.com.utopials_school.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MultichoicItem implements Serializable{

	@SerializedName("Id")
	private int id;

	@SerializedName("Questions")
	private String questions;

	@SerializedName("Answer")
	private String answer;

	/**
	 * The four choices are separate fields, not a list, so any code that shows them in order has
	 * to call each getter in turn.
	 */
	@SerializedName("FirstChoice")
	private String firstChoice;

	@SerializedName("SecoundChoice")
	private String secoundChoice;

	@SerializedName("ThirdChoice")
	private String thirdChoice;

	@SerializedName("FourthChoice")
	private String fourthChoice;

	@SerializedName("Degree")
	private int degree;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setQuestions(String questions){
		this.questions = questions;
	}

	public String getQuestions(){
		return questions;
	}

	public void setAnswer(String answer){
		this.answer = answer;
	}

	public String getAnswer(){
		return answer;
	}

	public void setFirstChoice(String firstChoice){
		this.firstChoice = firstChoice;
	}

	public String getFirstChoice(){
		return firstChoice;
	}

	public void setSecoundChoice(String secoundChoice){
		this.secoundChoice = secoundChoice;
	}

	public String getSecoundChoice(){
		return secoundChoice;
	}

	public void setThirdChoice(String thirdChoice){
		this.thirdChoice = thirdChoice;
	}

	public String getThirdChoice(){
		return thirdChoice;
	}

	public void setFourthChoice(String fourthChoice){
		this.fourthChoice = fourthChoice;
	}

	public String getFourthChoice(){
		return fourthChoice;
	}

	public void setDegree(int degree){
		this.degree = degree;
	}

	public int getDegree(){
		return degree;
	}

	@Override
 	public String toString(){
		return 
			"MultichoicItem{" + 
			"id = '" + id + '\'' + 
			",questions = '" + questions + '\'' + 
			",answer = '" + answer + '\'' + 
			",firstChoice = '" + firstChoice + '\'' + 
			",secoundChoice = '" + secoundChoice + '\'' + 
			",thirdChoice = '" + thirdChoice + '\'' + 
			",fourthChoice = '" + fourthChoice + '\'' + 
			",degree = '" + degree + '\'' + 
			"}";
		}
}
