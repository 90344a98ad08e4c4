/**
 * Keeps five values, time, number, floor, an up flag and ID, set only in the constructor; toString
 * builds one line of labelled fields, number labelled NumPass and the flag printed as Up for true,
 * Down for false.
 */
public class GiveUps {

	private int time;
	private int number;
	private int floor;
	private boolean up;
	private int ID;

	public GiveUps(int time, int number, int floor, boolean up, int ID) {

		this.time = time;
		this.number = number;
		this.floor = floor;
		this.up = up;
		this.ID = ID;

	}

	public int getTime() {
		return time;
	}

	public int getNumber() {
		return number;
	}

	public int getFloor() {
		return floor;
	}

	public boolean isUp() {
		return up;
	}

	public int getID() {
		return ID;
	}

	public String toString() {

		String str="Time=" + time;
		
		str+= "   NumPass=" + number;

		str+= "   Floor=" + floor;
		
		str+= "   Dir=" + (up ? "Up" : "Down");
		
		str+= "   ID=" + ID;

		return str;
	}
}
