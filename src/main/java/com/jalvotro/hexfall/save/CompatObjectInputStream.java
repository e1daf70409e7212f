/*
 * Lets older save streams load into the current classes by swapping their recorded class
 * descriptors. readClassDescriptor reads each descriptor as usual, then maps four recorded names
 * to SaveGame, SaveData, Cell and i. A matched name is replaced by the local class's own
 * descriptor, so the bytes that follow are read against that class's fields. Any other name passes
 * through unchanged.
 */
package com.jalvotro.hexfall.save;

import com.badlogic.gdx.math.i;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class CompatObjectInputStream extends ObjectInputStream {

	public CompatObjectInputStream(final InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
		final ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();

		Class<?> localClass;

		if (resultClassDescriptor.getName().equals("com.jalvotro.hexfall.o.b")) {
			localClass = SaveGame.class;
		} else if (resultClassDescriptor.getName().equals("com.jalvotro.hexfall.o.a")) {
			localClass = SaveData.class;
		} else if (resultClassDescriptor.getName().equals("com.jalvotro.hexfall.o.d")) {
			localClass = Cell.class;
		} else if (resultClassDescriptor.getName().equals("com.badlogic.gdx.math.ag")) {
			localClass = i.class;
		} else {
			return resultClassDescriptor;
		}

		return ObjectStreamClass.lookup(localClass);

	}
}
