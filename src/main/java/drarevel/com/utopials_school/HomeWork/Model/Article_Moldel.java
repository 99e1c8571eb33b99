/*
 * Pairs a string id with an answer string; it has no JSON key annotations and no logic.
 */
package drarevel.com.utopials_school.HomeWork.Model;

public class Article_Moldel{

	private String id;

	private String answer;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setAnswer(String answer){
		this.answer = answer;
	}

	public String getAnswer(){
		return answer;
	}
}
