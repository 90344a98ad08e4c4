/**
 * Wraps time, number, floor, an up flag and ID, assigned once by the constructor and exposed by
 * getters; toString emits them on one line, three spaces apart, with the direction flag rendered
 * as Up or Down.
 */
public class Skips {

	private int time;
	private int number;
	private int floor;
	private boolean up;
	private int ID;

	public Skips(int time, int number, int floor, boolean up, int ID) {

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
