// Stand-in for the rewarded-video SDK's news of loaded ad units.
package com.supersonicads.sdk.data;

public class AdUnitsReady {
	private String numOfAdUnits;

	public AdUnitsReady(String numOfAdUnits) {
		this.numOfAdUnits = numOfAdUnits;
	}

	public String getNumOfAdUnits() {
		return numOfAdUnits;
	}
}
