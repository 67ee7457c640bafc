/*
 * Holds four strings for one UI entry, plus a static comparator that sorts entries by dn
 * regardless of case.
 */
package pac1.Bean.monitors.dto;

import java.util.Comparator;

public class MonitorUIInfoDTO {

	private String n;
	private String dn;
	private String asset;
	private String l;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

	/**
	 * For example, "apache" sorts before "JBoss", whereas a case-sensitive compare would put
	 * "JBoss" first; each dn must be non-null.
	 */
	public static Comparator<MonitorUIInfoDTO> monUINameComparator = new Comparator<MonitorUIInfoDTO>() {

		@Override
		public int compare(MonitorUIInfoDTO dto, MonitorUIInfoDTO dto1) {			
			//ascending order
			return dto.getDn().compareToIgnoreCase(dto1.getDn());
		}
	};

	@Override
	public String toString() {
		return "MonitorUIInfoDTO [n=" + n + ", dn=" + dn + ", asset=" + asset + ", l=" + l + "]";
	}

}
