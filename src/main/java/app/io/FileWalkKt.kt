package app.io

import java.io.File

/**
 * Defaults to top-down; the two helpers below only fix this direction argument.
 */
public fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk =
    FileTreeWalk(this, direction)

/**
 * Gets a [FileTreeWalk] for visiting this directory and all its content in bottom-up order.
 */
public fun File.walkBottomUp(): FileTreeWalk =
    walk(FileWalkDirection.BOTTOM_UP)

/**
 * Gets a [FileTreeWalk] for visiting this directory and all its content in top-down order.
 */
public fun File.walkTopDown(): FileTreeWalk =
    walk(FileWalkDirection.TOP_DOWN)
