/*
 * A mutable bean of three ints, six strings and one nested MonitorCounters; every field except tdn
 * and sdn has a non-null default.
 */
package pac1.Bean.monitors.dto;

public class MonConfiguredInfoDTO {

	private int tc = 0;
	private int ic = 0;
	private int sc = 0;
	
	/**
	 * These defaults for rgb, asset, n and dn hold until a setter replaces them.
	 */
	private String rgb = "#215f96";
	private String asset = "assets/icons/java.svg";
	private String n = "other";
	private String dn = "other";
	private String tdn;
	private String sdn;

	/**
	 * Created eagerly, so getMon returns a non-null counters object unless setMon is given null.
	 */
	private MonitorCounters mon = new MonitorCounters();

	public String getSdn() {
		return sdn;
	}

	public void setSdn(String sdn) {
		this.sdn = sdn;
	}

	public int getTc() {
		return tc;
	}

	public void setTc(int tc) {
		this.tc = tc;
	}

	public int getIc() {
		return ic;
	}

	public void setIc(int ic) {
		this.ic = ic;
	}

	public int getSc() {
		return sc;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public String getRgb() {
		return rgb;
	}

	public void setRgb(String rgb) {
		this.rgb = rgb;
	}

	public String getAsset() {
		return asset;
	}

	public void setAsset(String asset) {
		this.asset = asset;
	}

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

	public String getTdn() {
		return tdn;
	}

	public void setTdn(String tdn) {
		this.tdn = tdn;
	}

	public MonitorCounters getMon() {
		return mon;
	}

	public void setMon(MonitorCounters mon) {
		this.mon = mon;
	}

	/**
	 * Lists every field except sdn, and renders mon through MonitorCounters.toString.
	 */
	@Override
	public String toString() {
		return "MonConfiguredInfoDTO [tc=" + tc + ", ic=" + ic + ", sc=" + sc + ", rgb=" + rgb + ", asset=" + asset
				+ ", n=" + n + ", dn=" + dn + ", tdn=" + tdn + ", mon=" + mon + "]";
	}
}
