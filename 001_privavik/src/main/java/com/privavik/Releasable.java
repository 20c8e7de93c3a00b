package com.privavik;

interface Releasable {
	void release(); // Can assume this is called in a synchronized block
}
