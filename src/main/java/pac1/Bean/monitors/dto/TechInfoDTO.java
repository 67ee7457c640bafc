/*
 * Groups a list of MonitorInfoDTO under a display name, an icon, a driven JSON string and a
 * minimum frequency that defaults to 10, along with a concurrent map from strings to longs.
 * Entries are added to the list through addMonInfoList. The getters return the live list and map
 * rather than copies.
 */
package pac1.Bean.monitors.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TechInfoDTO{
	private String displayTechName;
	private String icon;
	private String drivenJson;
	private int minFrequency = 10;
	/**
	 * Being a ConcurrentHashMap, it rejects null keys and null values, and separate threads can
	 * update different keys without outside locking.
	 */
	private ConcurrentHashMap<String, Long> topoBasedLock = new ConcurrentHashMap<String, Long>();
	private List<MonitorInfoDTO> monInfoList = new ArrayList<>();

	public ConcurrentHashMap<String, Long> getTopoBasedLock() {
		return topoBasedLock;
	}

	public void setTopoBasedLock(ConcurrentHashMap<String, Long> topoBasedLock) {
		this.topoBasedLock = topoBasedLock;
	}

	public String getDisplayTechName() {
		return displayTechName;
	}

	public void setDisplayTechName(String displayTechName) {
		this.displayTechName = displayTechName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDrivenJson() {
		return drivenJson;
	}

	public void setDrivenJson(String drivenJson) {
		this.drivenJson = drivenJson;
	}

	public List<MonitorInfoDTO> getMonInfoList() {
		return monInfoList;
	}

	public void setMonInfoList(List<MonitorInfoDTO> monInfoList) {
		this.monInfoList = monInfoList;
	}

	/**
	 * Appends to whichever list is current, including one supplied through setMonInfoList.
	 */
	public void addMonInfoList(MonitorInfoDTO dto) {
		this.monInfoList.add(dto);
	}
	public int getMinFrequency() {
		return minFrequency;
	}

	public void setMinFrequency(int minFrequency) {
		this.minFrequency = minFrequency;
	}

	/**
	 * Leaves out topoBasedLock, and prints each monitor in the list through
	 * MonitorInfoDTO.toString.
	 */
	@Override
	public String toString() {
		return "TechInfoDTO [displayTechName=" + displayTechName + ", icon=" + icon + ", drivenJson=" + drivenJson
				+ ", minFrequency=" + minFrequency + ", monInfoList=" + monInfoList + "]";
	}

}
