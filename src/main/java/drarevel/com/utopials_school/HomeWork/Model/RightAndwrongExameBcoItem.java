/*
 * One question of a RightWrongModel, mapped by Gson from the Id, Questions, Answer and Degree
 * keys; a missing key leaves its field null or 0. It is Serializable so the exam holding a list of
 * these can be serialized whole, and toString prints every field in quotes.
 */
package drarevel.com.utopials_school.HomeWork.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RightAndwrongExameBcoItem implements Serializable{

	@SerializedName("Id")
	private int id;

	@SerializedName("Questions")
	private String questions;

	@SerializedName("Answer")
	private String answer;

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

	public void setDegree(int degree){
		this.degree = degree;
	}

	public int getDegree(){
		return degree;
	}

	@Override
 	public String toString(){
		return 
			"RightAndwrongExameBcoItem{" + 
			"id = '" + id + '\'' + 
			",questions = '" + questions + '\'' + 
			",answer = '" + answer + '\'' + 
			",degree = '" + degree + '\'' + 
			"}";
		}
}
