/**
 * Stores time, number, floor, an up flag and an ID, each fixed at construction and read back
 * through getters; toString joins them in that order with three-space gaps, turning the boolean
 * into the word Up or Down.
 */
public class Calls {

	private int time;
	private int number;
	private int floor;
	private boolean up;
	private int ID;

	public Calls(int time, int number, int floor, boolean up, int ID) {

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
