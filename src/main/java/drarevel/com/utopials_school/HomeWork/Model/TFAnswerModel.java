/*
 * A plain holder of an int id, an answer string and an int degree, with getters and setters, no
 * JSON annotations and no logic of its own.
 */
package drarevel.com.utopials_school.HomeWork.Model;

public class TFAnswerModel{

	private int id;

	private String answer;

	private int degree;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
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
}
