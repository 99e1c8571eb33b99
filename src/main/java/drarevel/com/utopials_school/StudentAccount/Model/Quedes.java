/*
 * Holds the nested account data of a student account reply: three totals read ready-made from the
 * JSON, and the QuedApiItem entries under the QuedApi key. Nothing here recomputes a total from
 * the list, so totals and items only agree as far as the JSON that filled them does.
 */
package drarevel.com.utopials_school.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Quedes{

	@SerializedName("TotalQuedAmountD")
	private double totalQuedAmountD;

	@SerializedName("TotalQuedAmountC")
	private double totalQuedAmountC;

	@SerializedName("Total")
	private double total;

	/**
	 * Null when the key is absent or null in the JSON, empty when the array is empty; callers
	 * should check both before iterating.
	 */
	@SerializedName("QuedApi")
	private List<QuedApiItem> quedApi;

	public void setTotalQuedAmountD(double totalQuedAmountD){
		this.totalQuedAmountD = totalQuedAmountD;
	}

	public double getTotalQuedAmountD(){
		return totalQuedAmountD;
	}

	public void setTotalQuedAmountC(double totalQuedAmountC){
		this.totalQuedAmountC = totalQuedAmountC;
	}

	public double getTotalQuedAmountC(){
		return totalQuedAmountC;
	}

	public void setTotal(double total){
		this.total = total;
	}

	public double getTotal(){
		return total;
	}

	public void setQuedApi(List<QuedApiItem> quedApi){
		this.quedApi = quedApi;
	}

	public List<QuedApiItem> getQuedApi(){
		return quedApi;
	}

	@Override
 	public String toString(){
		return 
			"Quedes{" + 
			"totalQuedAmountD = '" + totalQuedAmountD + '\'' + 
			",totalQuedAmountC = '" + totalQuedAmountC + '\'' + 
			",total = '" + total + '\'' + 
			",quedApi = '" + quedApi + '\'' + 
			"}";
		}
}
