/*
 * One question of an ArticleExamModel, filled by Gson from the Id and Questions keys; it is
 * Serializable so that the exam holding a list of these can be serialized whole.
 */
package drarevel.com.utopials_school.HomeWork.Model.Article_Exam_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhquestionBcoItem implements Serializable{

	@SerializedName("Id")
	private int id;

	@SerializedName("Questions")
	private String questions;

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

	@Override
 	public String toString(){
		return 
			"WhquestionBcoItem{" + 
			"id = '" + id + '\'' + 
			",questions = '" + questions + '\'' + 
			"}";
		}
}
