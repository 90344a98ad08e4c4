/**
 * Records a time with previous and current state strings and previous and current floors, all
 * fixed by the constructor. toString prints current before previous for both state and floor,
 * while the constructor takes previous first, so argument order differs from output order.
 */
public class States {

	private int time;
	private String pState;
	private String cState;
	private int pFloor;
	private int cFloor;

	public States(int time, String pState, String cState, int pFloor,
			int cFloor) {

		this.time = time;
		this.pState = pState;
		this.cState = cState;
		this.pFloor = pFloor;
		this.cFloor = cFloor;
	}

	public int getTime() {
		return time;
	}

	public String getpState() {
		return pState;
	}

	public String getcState() {
		return cState;
	}

	public int getpFloor() {
		return pFloor;
	}

	public int getcFloor() {
		return cFloor;
	}

	public String toString() {
		
		String str="Time=" + time;
		
		str+= "   CurrState=" + cState;
		
		str+= "   PrevState=" + pState;
		
		str+= "   CurrFloor=" + cFloor;
		
		str+= "   PrevFloor=" + pFloor;
		return str;
	}

}
