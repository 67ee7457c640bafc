/*
 * Describes one monitor by its names, program, a configuration string, four type flags and a list
 * of GdfInfoDTO entries built through addInGdfList. Identity rests on monName alone: equals and
 * hashCode ignore every other field, so a hash-based collection keeps one entry per name. The
 * static comparator orders instances by display name for sorting.
 */
package pac1.Bean.monitors.dto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MonitorInfoDTO{

	private String monName;
	private String monDisplayName;
	private String program;
	private String mConf;
	private boolean isCMD = false;
	private boolean isJMX = false;
	private boolean isDB = false;
	private boolean isStatsD = false;
	private List<GdfInfoDTO> gdfList = new ArrayList<>();
	/**
	 * Stays at 10 until setMinFrequency is called.
	 */
	private int minFrequency = 10;

	public int getMinFrequency() {
		return minFrequency;
	}

	public void setMinFrequency(int minFrequency) {
		this.minFrequency = minFrequency;
	}

	public String getmConf() {
		return mConf;
	}

	public void setmConf(String mConf) {
		this.mConf = mConf;
	}

	public String getMonName() {
		return monName;
	}
	
	public void setMonName(String monName) {
		this.monName = monName;
	}
	
	public String getMonDisplayName() {
		return monDisplayName;
	}
	
	public void setMonDisplayName(String monDisplayName) {
		this.monDisplayName = monDisplayName;
	}
	
	public String getProgram() {
		return program;
	}
	
	public void setProgram(String program) {
		this.program = program;
	}
	
	public List<GdfInfoDTO> getGdfList() {
		return gdfList;
	}
	
	public void setGdfList(List<GdfInfoDTO> gdfList) {
		this.gdfList = gdfList;
	}
	
	public boolean isCMD() {
		return isCMD;
	}
	
	public void setCMD(boolean isCMD) {
		this.isCMD = isCMD;
	}
	
	public boolean isDB() {
		return isDB;
	}
	
	public void setDB(boolean isDB) {
		this.isDB = isDB;
	}
	
	public boolean isStatsD() {
		return isStatsD;
	}
	
	public void setStatsD(boolean isStatsD) {
		this.isStatsD = isStatsD;
	}
	
	public boolean isJMX() {
		return isJMX;
	}
	
	public void setJMX(boolean isJMX) {
		this.isJMX = isJMX;
	}
	
	/**
	 * Creates a new GdfInfoDTO on each call and appends it, so two calls with the same name leave
	 * two entries in the list.
	 */
	public void addInGdfList(String gdfName, String desc) {
		GdfInfoDTO dto = new GdfInfoDTO();
		dto.setDesc(desc);
		dto.setGdfName(gdfName);
		this.gdfList.add(dto);
	}
	
	/**
	 * Matches equals by hashing only monName; a null name hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((monName == null) ? 0 : monName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)	return true;
		if(obj == null) return false;
		MonitorInfoDTO other = (MonitorInfoDTO) obj;
		// Two instances whose monName values are both null count as equal; otherwise the names
		// must match by String.equals.
		if (monName == null) {
			if (other.monName != null)
				return false;
		} else if (!monName.equals(other.monName))
			return false;
		return true;
	}

	/**
	 * The comparison is case-sensitive, so "Zeta" sorts before "alpha" because uppercase letters
	 * have lower char values; both display names must be non-null, since compareTo is called on
	 * them.
	 */
	public static Comparator<MonitorInfoDTO> monNameComparator = new Comparator<MonitorInfoDTO>() {
		
		@Override
		public int compare(MonitorInfoDTO dto, MonitorInfoDTO dto1) {			
			//ascending order
			return dto.getMonDisplayName().compareTo(dto1.getMonDisplayName());
		}
	};

	/**
	 * Leaves out mConf and the four type flags.
	 */
	@Override
	public String toString() {
		return "MonitorInfoDTO [monName=" + monName + ", monDisplayName=" + monDisplayName + ", program=" + program
				+ ", gdfList=" + gdfList + ", minFrequency=" + minFrequency + "]";
	}
}
