/*
 * These JUnit tests call TableProps on small case classes. They check that plain fields map to
 * their own name and that annotated fields add their type's members under the field's path.
 */
package ralbetro.macros.multiply

import org.junit.Assert.assertEquals
import org.junit.Test

import scala.annotation.meta.getter

case class Db(host: String, port: Int)
case class Pool(size: Int)
case class Server(@(RootTable @getter)() pool: Pool, port: Int)
case class Config(name: String, @(RootTable @getter)(2) db: Db, @(RootTable @getter)(1) server: Server, plain: Db)
case class Wrap[A](@(RootTable @getter)() inner: A)
class Body { @RootTable(3) val db: Db = Db("h", 1) }

class TablePropsTest {

  @Test def mapsPlainFieldsAndTableMembers(): Unit = {
    val props = TableProps[Config]
    assertEquals(List("name"), props("name"))
    assertEquals(List("db"), props("db"))
    assertEquals(List("db", "host"), props("host"))
    // Type arguments are resolved, so each annotated inner level adds one "inner" before "host".
    assertEquals(List("inner", "inner", "host"), TableProps[Wrap[Wrap[Db]]]("host"))
  }

  @Test def branches(): Unit = {
    val props = TableProps[Config]
    assertEquals(List("server", "pool"), props("pool"))
    assertEquals(List("server", "pool", "size"), props("size"))
    assertEquals(List("server", "port"), props("port"))
    // Unannotated plain is not expanded: host still resolves through db, not plain.
    assertEquals(List(List("plain")), props.values.filter(_.head == "plain").toList)
    // A body val annotated without @getter is still expanded.
    assertEquals(List("db", "host"), TableProps[Body]("host"))
  }

}
