package com.zenvovia.play.room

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
        dao.upsert(row.copy(currentEP = 3, updateDate = 3000))
        assertEquals(listOf("d1", "d2"), dao.getAll().map { it.code })
        assertEquals(3, dao.getByCode("d1", 0)!!.currentEP)
        assertNull(dao.getByCode("d1", 1))

        dao.removeByCode("d2")
        assertEquals(listOf("d1"), dao.getAll().map { it.code })
    }
}
