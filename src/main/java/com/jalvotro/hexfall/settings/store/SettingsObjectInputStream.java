/*
 * Deserializes with one class-name remap: a stream descriptor named com.jalvotro.hexfall.l.a is
 * replaced by SettingsSnapshot's local descriptor, so legacy data reads into that class. Any other
 * descriptor passes through unchanged.
 */
package com.jalvotro.hexfall.settings.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class SettingsObjectInputStream extends ObjectInputStream {

	public SettingsObjectInputStream(InputStream in) throws IOException {
		super(in);
	}
	
	@Override
	protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
		ObjectStreamClass osc = super.readClassDescriptor();
		String classname = osc.getName();

		if (classname.equals("com.jalvotro.hexfall.l.a")) {
			return ObjectStreamClass.lookup(SettingsSnapshot.class);
		}
		
		return osc;
	}
	
}
