/**
 * Holds four int values fixed by the constructor, as there are no setters; toString prints them as
 * labelled pairs separated by three spaces, with number shown under the label NumPass.
 */
public class Arrivals {

	private int time;
	private int number;
	private int floor;
	private int ID;

	public Arrivals(int time, int number, int floor, int ID) {

		this.time = time;
		this.number = number;
		this.floor = floor;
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

	public int getID() {
		return ID;
	}

	public String toString() {

		String str="Time=" + time;
		
		str+= "   NumPass=" + number;

		str+= "   Floor=" + floor;
		
		str+= "   ID=" + ID;

		return str;
	}
}
