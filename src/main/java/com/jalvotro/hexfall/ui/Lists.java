package com.jalvotro.hexfall.ui;

import java.util.List;

public final class Lists {
	
	/**
	 * Rotates in place toward higher indices, using set() only. For example, [a,b,c,d,e] rotated
	 * by 2 gives [d,e,a,b,c].
	 */
	public static <T> void rotate(List<T> list, int positions) {
		int listLength = list.size();
		if (listLength == 0) {
			return;
		}
		// Java's % keeps the sign, so -1 with 5 elements becomes -1 and then 4 below.
		int minimizedRotation = positions % listLength;

		if (minimizedRotation < 0) {
			minimizedRotation += listLength;
		}

		// no rotation
		if (minimizedRotation == 0)
			return;

		// Follow each cycle of positions, shifting every element by the rotation,
		// until every element of the list has been moved once.
		int baseIndex= 0;
		int count= 0;

		// Each cycle starts at the next index. With 6 elements and a rotation of 2, the cycles
		// start at 0 and 1.
		while (count != listLength) {
			// get source value
			T sourceValue = list.get(baseIndex);

			int index = baseIndex;

			// iterate through all elements of the cycle
			do {
				index += minimizedRotation;
				if (index >= listLength) {
					index -= listLength;
				}

				T destinationValue = list.set(index, sourceValue);
				sourceValue = destinationValue;
				++count;
			} while (index != baseIndex);
			++baseIndex;
		}
	}

}
