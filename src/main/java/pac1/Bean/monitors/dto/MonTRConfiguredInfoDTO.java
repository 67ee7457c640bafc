/*
 * Holds a list of MonConfiguredInfoDTO together with a long timestamp that stays at -1 until it is
 * set.
 */
package pac1.Bean.monitors.dto;

import java.util.ArrayList;

public class MonTRConfiguredInfoDTO {
	private long lastCalledTimeStamp = -1;
	private ArrayList<MonConfiguredInfoDTO> configuredInfoDTOs = new ArrayList<>();

	public long getLastCalledTimeStamp() {
		return lastCalledTimeStamp;
	}

	public void setLastCalledTimeStamp(long lastCalledTimeStamp) {
		this.lastCalledTimeStamp = lastCalledTimeStamp;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this object's contents.
	 */
	public ArrayList<MonConfiguredInfoDTO> getConfiguredInfoDTOs() {
		return configuredInfoDTOs;
	}

	public void setConfiguredInfoDTOs(ArrayList<MonConfiguredInfoDTO> configuredInfoDTOs) {
		this.configuredInfoDTOs = configuredInfoDTOs;
	}

}
