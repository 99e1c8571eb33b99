/*
 * Holds one child entry as Gson reads it from JSON: the keys Id, Name and ImgUrl fill three string
 * fields, and any key missing from the answer leaves its field null.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class ChildrenItem{

	@SerializedName("Id")
	private String id;

	@SerializedName("Name")
	private String name;

	@SerializedName("ImgUrl")
	private String imgUrl;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}

	public String getImgUrl(){
		return imgUrl;
	}

	@Override
 	public String toString(){
		// Builds a debug text in which a null field prints as the word null.
		return 
			"ChildrenItem{" + 
			"id = '" + id + '\'' + 
			",name = '" + name + '\'' + 
			",imgUrl = '" + imgUrl + '\'' + 
			"}";
		}
}
