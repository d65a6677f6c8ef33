/*
 * Asks the shared repository to delete one saved place by its id.
 */
package app.location.check

class DeleteLocationBlock(
    private val location: SavedPlace,
) {

    suspend operator fun invoke(sid: String): LocationResponse {
        return LocationRepository.instance().delete(sid, location.id)
    }
}
