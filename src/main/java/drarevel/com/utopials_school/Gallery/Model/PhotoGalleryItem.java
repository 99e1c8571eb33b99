/*
 * Holds one gallery entry, a single image URL string that Gson reads from the "ImgUrl" key.
 */
package drarevel.com.utopials_school.Gallery.Model;

import com.google.gson.annotations.SerializedName;

public class PhotoGalleryItem{

	@SerializedName("ImgUrl")
	private String imgUrl;

	public void setImgUrl(String imgUrl){
		this.imgUrl = imgUrl;
	}

	public String getImgUrl(){
		return imgUrl;
	}

	@Override
 	public String toString(){
		return 
			"PhotoGalleryItem{" + 
			"imgUrl = '" + imgUrl + '\'' + 
			"}";
		}
}
