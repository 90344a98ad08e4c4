/**
 * Holds a time, number, floor, direction flag and ID, all set once by the constructor with no
 * setters; toString renders them as labelled pairs separated by three spaces, writing the flag as
 * Up when true and Down when false.
 */
public class Boards {

	private int time;
	private int number;
	private int floor;
	private boolean up;
	private int ID;

	public Boards(int time, int number, int floor, boolean up, int ID) {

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
