/*
 * A macro builds a map from property names to member-name paths when compiling the caller. It
 * folds each term member of the type through the inherited tablePropsGen and splices the finished
 * map in as a literal.
 */
package ralbetro.macros.multiply

import ralbetro.macros.multiply.utils.PropertyOverrideHelper

import scala.language.experimental.macros
import scala.reflect.macros.blackbox.Context

object TableProps {
  /**
   * Blackbox macro: the map is built from T's static type at the call site, with no reflection at
   * run time.
   */
  def apply[T]: Map[String, List[String]] = macro TablePropsMacro.gen[T]
}

class TablePropsMacro(val c: Context) extends PropertyOverrideHelper {
  import c.universe._

  // walks the root type's term members in declaration order, as tablePropsGen walks a table's
  def gen[T: c.WeakTypeTag]: Tree = {
    val rootType = weakTypeOf[T]
    val mapping = rootType.members.toList
      .filter(_.isTerm)
      .reverse
      .foldLeft(Map.empty[String, List[String]]) { (acc, s) =>
        // Each path is seeded with the member's own name. The name is trimmed because Scala
        // reflection adds a trailing space to underlying field names.
        tablePropsGen(s.name.toString.trim :: Nil, s, rootType, acc)
      }
    // The quasiquote lifts the map through the standard Map, List and String liftables.
    q"$mapping"
  }

}
