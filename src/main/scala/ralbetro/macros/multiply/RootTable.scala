/*
 * A compile-time marker with an integer order, defaulting to zero, that tags a field whose members
 * are expanded into nested property paths.
 */
package ralbetro.macros.multiply

import scala.annotation.StaticAnnotation

case class RootTable(order: Int = 0) extends StaticAnnotation
