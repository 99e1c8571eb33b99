/*
 * Top-level response holder for a news request. It carries the server message, a status code and
 * the list of NewsItem entries under the "News" key.
 */
package drarevel.com.utopials_school.Home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModel {

	@SerializedName("Message")
	private String message;

	/**
	 * Stays null, rather than becoming an empty list, when the "News" key is absent.
	 */
	@SerializedName("News")
	private List<NewsItem> news;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setNews(List<NewsItem> news){
		this.news = news;
	}

	public List<NewsItem> getNews(){
		return news;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	/**
	 * The news part is built from the list's own toString, so it repeats each NewsItem.toString.
	 */
	@Override
 	public String toString(){
		return 
			"NewsModel{" + 
			"message = '" + message + '\'' + 
			",news = '" + news + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
