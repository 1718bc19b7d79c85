/*
 * Top-level Gson target whose gossip object holds the query and its list of results.
 */
package peltetec.webrowser.Model;

public class MySearchPojo{

 	private SearchApiParentModel gossip;

 	public SearchApiParentModel getGossip(){
		return this.gossip;
	}
	public void setGossip(SearchApiParentModel gossip){
		this.gossip = gossip;
	}
}
