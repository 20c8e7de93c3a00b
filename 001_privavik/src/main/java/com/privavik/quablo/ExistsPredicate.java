/*
 * Guava predicate that accepts a project file only when its status is FileStatus.EXIST.
 */
package com.privavik.quablo;

import com.google.common.base.Predicate;

class ExistsPredicate implements Predicate<ProjectFile> {

	@Override
	public boolean apply(ProjectFile someFile) {
		return someFile.getStatus() == FileStatus.EXIST ? true : false;
	}

}
