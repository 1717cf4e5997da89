package app.achievement

/**
 * events is stored as passed, so later changes to that list show here.
 */
class PlayerRecord(val age: Int, val events: ArrayList<ArrayList<Double>>)
