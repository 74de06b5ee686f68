package ralbetro.macros.multiply.utils

import ralbetro.macros.multiply.RootTable

import scala.reflect.macros.blackbox.Context

trait PropertyOverrideHelper {

  val c: Context
  import c.universe._

  // maps the field name to its key path; fields annotated with RootTable also contribute
  // the key paths of their own term members, which are merged over the outer mapping
  def tablePropsGen(keys: List[String], field: Symbol, rootType: Type, mapping: Map[String, List[String]]): Map[String, List[String]] = {
    val newRootType = field.typeSignatureIn(rootType)
    field.name match {
      // Only term names are matched; a type symbol would throw a MatchError.
      case TermName(n) =>
        // Underlying field names carry a trailing space, so trimming lets a field and its getter
        // map to one key.
        val fieldName = n.trim
        val newMapping = mapping + (fieldName -> keys)
        val orderOpt = field.annotations.map(_.tree).collect {
          // with an integer literal argument
          case q"new $classDef(${Literal(Constant(order: Int))})" if classDef.tpe <:< weakTypeOf[RootTable @scala.annotation.meta.getter] => order
          // any other single argument falls back to the default order
          case q"new $classDef($_)" if classDef.tpe <:< weakTypeOf[RootTable @scala.annotation.meta.getter] => RootTable().order
        }.headOption
        if (orderOpt.isDefined) {
          val newMapList = newRootType.members.toList
            .filter(_.isTerm)
            .map(s => s.name -> s)
            .collect { case (TermName(proName), s) => proName.trim -> s }
            .reverse
            .map {
              // Each member's path is this field's keys plus its own name, e.g. keys ["a"] and
              // member "c" give ["a","c"].
              case (r, s) => tablePropsGen(keys ::: r :: Nil, s, newRootType, Map.empty)
            }
          // The right side wins in ++, so nested names override outer entries.
          newMapList.foldLeft(newMapping)(_ ++ _)
        } else {
          newMapping
        }
    }
  }

}
