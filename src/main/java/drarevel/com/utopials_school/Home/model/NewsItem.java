/*
 * Plain data holder for one news entry that Gson can fill from JSON. Each @SerializedName maps a
 * capitalised key such as "NewsDate" onto its lower-camel field.
 */
package drarevel.com.utopials_school.Home.model;

import com.google.gson.annotations.SerializedName;

public class NewsItem {

	@SerializedName("Description")
	private String description;

	@SerializedName("AboutNews")
	private String aboutNews;

	@SerializedName("NewsDate")
	private String newsDate;

	/**
	 * Declared as a primitive int, so this field stays 0 when the JSON has no "Id" key.
	 */
	@SerializedName("Id")
	private int id;

	@SerializedName("ImgUrl")
	private String imgUrl;

	@SerializedName("Name")
	private String name;

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setAboutNews(String aboutNews){
		this.aboutNews = aboutNews;
	}

	public String getAboutNews(){
		return aboutNews;
	}

	public void setNewsDate(String newsDate){
		this.newsDate = newsDate;
	}

	public String getNewsDate(){
		return newsDate;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}

	public String getImgUrl(){
		return imgUrl;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * Wraps every value in single quotes, including the numeric id, so an id of 5 prints as id =
	 * '5'. Any null string field prints as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"NewsItem{" + 
			"description = '" + description + '\'' + 
			",aboutNews = '" + aboutNews + '\'' + 
			",newsDate = '" + newsDate + '\'' + 
			",id = '" + id + '\'' + 
			",imgUrl = '" + imgUrl + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
