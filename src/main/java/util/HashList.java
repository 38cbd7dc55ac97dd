/*
 * Keeps insertion order in two parallel Vectors and lookup by key in a Hashtable, and add and
 * remove change all three together. Replacing an existing key keeps its position. get is a hash
 * lookup, while replacing and removing search the keys Vector in order.
 */
package util;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 有序列表，每项另有键；同一个键只留一项
 */
public class HashList {
	private Vector keys;
	private Vector values;
	private Hashtable table = new Hashtable();

	public HashList() {
		this(4, 4);
	}

	public HashList(int initialCapacity, int capacityIncrement) {
		keys = new Vector(initialCapacity, capacityIncrement);
		values = new Vector(initialCapacity, capacityIncrement);
	}

	/**
	 * 键已在时原位替换
	 */
	public void add(Object key, Object value) {
		if (table.containsKey(key)) {
			// keys and values share indexes, so the key's index also locates its value.
			values.setElementAt(value, keys.indexOf(key));
		} else {
			keys.addElement(key);
			values.addElement(value);
		}
		table.put(key, value);
	}

	public Object get(Object key) {
		return table.get(key);
	}

	public void remove(Object key) {
		int index = keys.indexOf(key);
		if (index != -1) {
			keys.removeElementAt(index);
			values.removeElementAt(index);
			table.remove(key);
		}
	}

	public int size() {
		return values.size();
	}

	/**
	 * The index follows insertion order, and removing an entry shifts later ones down by one.
	 */
	public Object elementAt(int index) {
		return values.elementAt(index);
	}
}
