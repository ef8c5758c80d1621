// Stand-in for libpag (its renderer is Android-only native code): a composition a PAGView can hold.
package org.libpag;

public class PAGComposition {
}
