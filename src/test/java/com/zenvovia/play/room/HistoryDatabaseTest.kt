/*
 * Exercises the history DAO from MyDatabase. upsert replaces a row by code and type, getAll orders
 * by updateDate descending, getByCode needs both the code and the type, and removeByCode deletes.
 * The second test writes through PlayerByteViewModel.upsertHistory, which updates asynchronously,
 * so it polls before checking playedCollections.
 */
package com.zenvovia.play.room

import com.zenvovia.play.beans.Lsourc
import com.zenvovia.play.viewmodel.PlayerByteViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Watch history as the app keeps it: through MyDatabase, opened on the running MyApp. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {
    @Test
    fun historyIsKeptNewestFirstAndUpdatedInPlace() = runBlocking {
        val dao = MyDatabase.getInstance().historyDao()
        dao.upsert(DbModelHistory("d1", 0, "c1", "Drama one", 10, 2, 30, null, updateDate = 1000))
        dao.upsert(DbModelHistory("d2", 1, "c2", "Drama two", 8, 1, 0, null, updateDate = 2000))
        assertEquals(listOf("d2", "d1"), dao.getAll().map { it.code })

        val row = dao.getByCode("d1", 0)!!
        // Raising updateDate to 3000 moves d1 ahead of d2 (2000), and getAll still returns two
        // rows, so the row was replaced rather than added.
        dao.upsert(row.copy(currentEP = 3, updateDate = 3000))
        assertEquals(listOf("d1", "d2"), dao.getAll().map { it.code })
        assertEquals(3, dao.getByCode("d1", 0)!!.currentEP)
        assertNull(dao.getByCode("d1", 1))

        dao.removeByCode("d2")
        assertEquals(listOf("d1"), dao.getAll().map { it.code })
    }

    @Test
    fun anotherEpisodePlayedKeepsTheEpisodesPlayedBefore() = runBlocking {
        val dao = MyDatabase.getInstance().historyDao()
        dao.upsert(DbModelHistory("d3", 0, "c3", "Drama three", 10, 1, 0, "[1]"))
        val drama = Lsourc(null, null, null, null, 10, null, null, "Drama three", "c3", null, null, "d3", null)
        PlayerByteViewModel().upsertHistory(drama, 2, 0)
        var tries = 0
        // Polls up to 100 times at 50 ms (about 5 s), stopping once episode 2 is stored;
        // playedCollections must then grow from "[1]" to "[1,2]".
        while (dao.getByCode("d3", 0)!!.currentEP != 2 && tries++ < 100) Thread.sleep(50)
        assertEquals("[1,2]", dao.getByCode("d3", 0)!!.playedCollections)
    }
}
