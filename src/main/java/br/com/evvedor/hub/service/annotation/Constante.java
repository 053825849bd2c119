/*
 * Holds query text and key strings as public static members, plus a few settings for a
 * stored-procedure key generator. Most entries come in pairs: a dotted key beginning with
 * webservice. and a matching _QUERY string. Some queries are written against entity and field
 * names, with join fetch and constructor expressions. Others are native SQL against table and
 * column names, using convert, dateadd and DATEPART. The class keeps no state beyond these values
 * and needs no call order, but each colon parameter such as :cdContrato must be bound under
 * exactly the spelling written here.
 */
package br.com.evvedor.hub.service.annotation;

/**
 * Every static final String below is set from literals or from a concatenation of literals and
 * other such constants, so it is a compile-time constant. Java copies its value into each class
 * that references it, so an edit here reaches those classes only once they are recompiled as well.
 * PARAMETRO_OUTPUT_GENERATOR is an Integer and CODIGOS_SIASUS is not final, so neither of them is
 * copied this way.
 */
public class Constante {

	public final static String REGISTRO_ATUALIZADO = "atualizado";

	/**
	 * Loads the whole table with no parameter, sorted by cdCbo. ETNIA, PAIS, UF, REGIONAL, CIAP,
	 * CID, VACINA, VIA_ADMINISTRACAO, PROCEDIMENTO and TIPO_ENCAMINHAMENTO follow the same
	 * unfiltered shape, each sorted by its own fields.
	 */
	public final static String CBO = "webservice.domicilio.cbo";
	public final static String CBO_QUERY = "Select c from CBO c order by c.cdCbo ";

	public final static String CEP = "webservice.logradouro.cep";
	/**
	 * The path c.bairro.cdBairro becomes an inner join, so a Cep with no Bairro never matches,
	 * whatever code is bound.
	 */
	public final static String CEP_QUERY = "Select c from Cep c where c.bairro.cdBairro = :cdBairro ";

	public final static String CEP_LOGRADOURO = "webservice.logradouro.cep.logradouro";
	public final static String CEP_LOGRADOURO_QUERY = "Select c from Cep c where c.logradouro.cdLogradouro = :cdLogradouro ";

	public final static String CEP_LOGRADOURO_CONTRATO = "webservice.logradouro.cep.logradouro.contrato";
	/**
	 * Both joins are inner and fetched. A Cep whose logradouro is missing, or whose logradouro has
	 * no contrato, is dropped. The Ceps that do come back already carry their logradouro and
	 * contrato, loaded by this same query.
	 */
	public final static String CEP_LOGRADOURO_CONTRATO_QUERY = "select c from Cep c "
			+ "inner join fetch c.logradouro l "
			+ "inner join fetch l.contrato co "
			+ "where co.cdContrato = :cdContrato ";

	public final static String DISTRITO_BAIRRO = "webservice.domicilio.bairro.distrito";
	/**
	 * The trailing spaces are harmless. Rows for one bairro come back in cdDistritoSanitario
	 * order.
	 */
	public final static String DISTRITO_BAIRRO_QUERY = "Select d from DistritoBairro d where d.bairro.cdBairro = :cdBairro order by d.cdDistritoSanitario   ";

	/**
	 * Returns one row holding the largest cdDomicilio. On an empty table max yields null, so
	 * whoever reads the result has to allow for null. ESUSITEMVISITA_MAX_QUERY,
	 * ESUSVISITA_MAX_QUERY, ESUSUSUARIO_MAX_QUERY and USUARIO_MAX_QUERY behave the same way on
	 * their own key columns.
	 */
	public final static String DOMICILIO_MAX_QUERY = " select max(cdDomicilio) from Domicilio ";

	public final static String DOMICILIO_CARREGAR = "webservice.domicilio.carregar";
	/**
	 * The inner fetch join on microArea means a Domicilio whose code exists but which has no
	 * microArea returns no row. When a row is returned, its microArea is already loaded.
	 */
	public final static String DOMICILIO_CARREGAR_QUERY = "Select d from Domicilio d "
			+ " inner join fetch d.microArea m "
			+ " where d.cdDomicilio = :cdDomicilio  ";

	public final static String ESUSDOMICILIO = "webservice.esusdomicilio";

	public final static String ESUSDOMICILIO_QUERY = "Select e from EsusDomicilio e where e.cdDomicilio = :cdDomicilio  ";


    public final static String ESUSVISITADOMICILIAR= "webservice.esusvisitadomiciliar";

    /**
     * The outer fetch join keeps a visit that has no items, with an empty items collection.
     * Because a collection is fetched, a visit with three items can appear three times in the raw
     * result list, one entry per item.
     */
    public final static String ESUSVISITADOMICILIAR_QUERY = "Select v from EsusVisitaDomiciliar v "
			+ " left outer join fetch v.items i "
			+ "  where v.nrEsusVisitaDomiciliar = :nrEsusVisitaDomiciliar  ";


    public final static String LISTAR_LOGIN_ATIVIDADE = "webservice.login.listarLoginAtividade";
    /**
     * Links the login's establishment to its contract by comparing c.nrCredenciado with
     * :cdEstabelecimentoSaude. The native team queries below write the same link as
     * le.cdEstabelecimentoSaude = c.nrCredenciado. Both fetch joins are inner, so an activity
     * without a contract or a specialty is left out.
     */
    public final static String LISTAR_LOGIN_ATIVIDADE_QUERY = "Select l from LoginAtividade l "
			+ " inner join fetch l.contrato c "
			+ " inner join fetch l.especialidade e "
			+ " where l.id.cdLogin = :cdLogin "
			+ " and c.nrCredenciado = :cdEstabelecimentoSaude "
			+ " order by e.dsEspecialidade ";

	public final static String LISTAR_LOGIN_ESTABELECIMENTO = "webservice.login.listarLoginEstabelecimento";
	/**
	 * The login is matched through the embedded id field l.id.cdLogin. Results are sorted by the
	 * contract's nmCredenciado.
	 */
	public final static String LISTAR_LOGIN_ESTABELECIMENTO_QUERY = "Select l from LoginEstabelecimento l "
			+ " inner join fetch l.contrato c "
			+ " where l.id.cdLogin = :cdLogin "
			+ " order by c.nmCredenciado ";

	public final static String CIAP = "webservice.cadastros.ciap";
	public final static String CIAP_QUERY = " select c from Ciap c order by c.dsCiap  ";

	public final static String CID = "webservice.cadastros.cid";
	public final static String CID_QUERY = " select c from Cid c order by c.dsCid ";
	
	public final static String MAPA_CONTRATO = "webservice.mapa";
	/**
	 * The coordinates come from the visit columns nrLatitudeVisita and nrLongitudeVisita, not from
	 * the domicile's nrLatitude. The comma joins are inner and include the items table, so a visit
	 * that covers three users yields three rows sharing one pair of coordinates. Converting the
	 * timestamp to date before the between test makes the range inclusive of whole days: a visit
	 * late on the dataFinal day still matches. Rows are sorted by visit time.
	 */
	public final static String MAPA_CONTRATO_QUERY = " select "
	  		+ "  nrLatitudeVisita as latitude, "
	  		+ "  nrLongitudeVisita as  longitude, "
				+ "  u.nmUsuario as nome, "
				+ "  u.nmMae as nomeMae, "
				+ "  u.dtNascimento as dataNascimento, "
				+ "  vd.dtEsusVisitaDomiciliar as dataVisita, "
				+ "  l.dsRua as logradouro, "
				+ "  d.nrResidencia as numero, "
				+ "  d.dsComplemento as complemento, "
				+ " B.dsBairro AS bairro, "
				+ "  MU.dsMunicipio AS cidade, "
				+ "  MU.sguf AS estado  "
				+ "  from "
				+ "   esusvisitadomiciliar vd, "
				+ "   esusitemvisitadomiciliar ivd, "
				+ "  contrato c, "
				+ "  profissional p, "
				+ "  usuario u, "
				+ "  domicilio d, "
				+ "  microarea ma, "
				+ "  logradouro l, "
				+ "   BAIRRO b, "
				+ "  MUNICIPIO mu  "
				+ "  where vd.nrEsusVisitaDomiciliar = ivd.nrEsusVisitaDomiciliar  "
				+ "   	   and vd.cdContrato = c.cdContrato   "
				+ "	   and vd.cdProfissional = p.cdProfissional "
				+ "    and ivd.cdUsuario = u.cdUsuario "
				+ "  and u.cdDomicilio = d.cdDomicilio "
				+ "  and d.cdMicroarea = ma.cdMicroarea "
				+ " and d.cdLogradouro = l.cdLogradouro "
				+ "  and d.cdBairro = b.cdBairro "
				+ "  and mu.cdMunicipio = b.cdMunicipio "
				+ "  and vd.cdProfissional= :cdProfissional "
				+ "  and convert(date, vd.dtEsusVisitaDomiciliar, 103) between :dataInicial and :dataFinal "
				+ " and vd.cdContrato = :cdContrato "
	  		+ " order by vd.dtEsusVisitaDomiciliar ";

	
	public final static String ATIVIDADES_MAPA = "webservice.mapa.atividades";
	/**
	 * Unlike MAPA_CONTRATO, this query takes the coordinates from the domicile (D.NRLATITUDE) and
	 * is driven by AGENDAMENTOVISITA. dateadd(dd,-10,getdate()) subtracts ten days from the
	 * server's current date and time: run at 09:00, it keeps agendamentos from 09:00 ten days
	 * earlier onward. There is no upper bound, so future agendamentos pass too. An IDMOTIVOVISITA
	 * outside 1 to 6 gives a null motivoVisita, while idMotivoVisita always carries the raw code
	 * as an int. Sorting by latitude then longitude puts rows at the same point next to each
	 * other.
	 */
	public final static String ATIVIDADES_MAPA_QUERY = " SELECT "
	  		+ " D.NRLATITUDE AS  latitude,  "
	  		+ " D.NRLONGITUDE AS  longitude,  "
				+ " U.NMUSUARIO AS nome,  "
				+ " U.NMMAE AS nomeMae,  "
				+ " U.DTNASCIMENTO AS dataNascimento,  "
				+ " AV.DTAGENDAMENTO AS dataAgendamento,  "
				+ " AV.DTVISITA AS dataVisita,  "
				+ " L.DSRUA AS logradouro,  "
				+ "  D.NRRESIDENCIA AS numero,  "
				+ " MA.CDMICROAREAOFICIAL AS cdMicroAreaOficial,  "
				+ " MA.NMMICROAREA AS nmMicroArea,  "
				+ " B.dsBairro AS bairro,  "
				+ " MU.dsMunicipio AS cidade,  "
				+ " MU.sguf AS estado,  "
				+ " CONVERT(int, AV.IDMOTIVOVISITA) AS idMotivoVisita,  "
				+ " CASE AV.IDMOTIVOVISITA WHEN 1  "
				+ " THEN 'Agendamento Consulta/Exame'  "
				+ " WHEN 2   "
				+ " THEN 'Vacina\ufffd\ufffdo Pendente'  "
				+ " WHEN 3  "
				+ " THEN 'Egresso de Interna\ufffd\ufffdo'  "
				+ " WHEN 4  "
				+ " THEN 'Acompanhamento / Programa'  "
				+ " WHEN 5  "
				+ " THEN 'Controle de Ambiente / Vetores'  "
				+ " WHEN 6  " 
				+ " THEN 'Condicionalidades Bolsa Fam\ufffdlia' "
	  		+ " END AS motivoVisita "
	  		+ " FROM  "
	  		+ " AGENDAMENTOVISITA av, "
	  		+ " USUARIO			   u, "
	  		+ " DOMICILIO 		   d, "
	  		+ " LOGRADOURO 		   l,  "
	  		+ " MICROAREA 	      ma, " 
	  		+ " BAIRRO b, MUNICIPIO mu  "
	  		+ " where av.cdUsuario = u.cdUsuario  "
	  		+ " and u.cdDomicilio = d.cdDomicilio  "
	  		+ " and d.cdLogradouro = l.cdLogradouro "
	  		+ " and d.cdBairro = b.cdBairro  "
	  		+ " and mu.cdMunicipio = b.cdMunicipio  " 
	  		+ " and d.cdMicroarea = ma.cdMicroarea  "
	  		+ " and av.dtAgendamento >= dateadd (dd,-10,getdate()) "
	  		+ " and ma.cdMicroarea = :cdMicroArea "
	  		+ " order by D.NRLATITUDE, D.NRLONGITUDE ";
	
	
	public final static String ESUSITEMVISITA_MAX_QUERY = " select max(nrEsusItemVisitaDomiciliar) from EsusItemVisitaDomiciliar   ";

	public final static String ESUSVISITA_MAX_QUERY = " select max(nrEsusVisitaDomiciliar) from EsusVisitaDomiciliar   ";

	/**
	 * Reads the maximum from EsusUsuario, while USUARIO_MAX_QUERY reads it from Usuario, so the
	 * two can return different values.
	 */
	public final static String ESUSUSUARIO_MAX_QUERY = " select max(cdUsuario) from EsusUsuario ";

	/**
	 * The like operator applies whatever wildcards are inside the bound value. Without a % it
	 * matches only the exact name. All four joins are left outer, so users lacking a card, a
	 * photo, a domicile or a microarea are still returned. The second sort key, nmMae, separates
	 * people with the same name.
	 */
	public final static String ESUSUSUARIO_NOME_QUERY = "Select u "
			+ " from Usuario u "
			+ " left outer join fetch u.usuarioCartao uc "
			+ " left outer join fetch u.usuarioFoto uft "
			+ " left outer join fetch u.domicilio d "
			+ " left outer join fetch d.microArea m "
			+ " where u.nmUsuario like :nmUsuario "
			+ " and u.contrato.cdContrato = :cdContrato "
			+ " order by u.nmUsuario, u.nmMae ";
	
	/**
	 * Unlike ESUSUSUARIO_NOME_QUERY, this join to usuarioCartao is not fetched, so the query
	 * itself does not fill in the card.
	 */
	public final static String ESUSUSUARIO_QUERY = "Select u "
			+ " from Usuario u "
			+ " left outer join u.usuarioCartao uc "
			+ " where u.cdUsuario = :cdUsuario ";

	public final static String ESUSUSUARIO = "webservice.usuario.esususuario";

	public final static String ESUSUSUARIO_NOME = "webservice.usuario.esususuario.nome";

	public final static String EQUIPE = "webservice.equipe";

	public final static String ENCAMINHAMENTO = "webservice.cadastros.encaminhamento";
	/**
	 * Entries for one consultation come back in idEncaminhamentoMov order.
	 */
	public final static String ENCAMINHAMENTO_QUERY = " select e from Encaminhamento e "
			+ " where e.consultaMov.id = :idConsultaMov "
			+ " order by e.idEncaminhamentoMov ";

	public final static String EQUIPEPROFISSIONAL_TODOS = "webservice.equipe.profissional.todos";
	/**
	 * Native SQL over seven tables, all inner-joined. Besides l.idAtivo, it keeps only rows where
	 * cp.idVigente is the literal 1, ep.dtDesligamentoEquipe is null and e.dtDesativacao is null.
	 * "order by 2,3" counts positions in the select list: 1 is ep.cdEquipeProfissional, 2 is
	 * l.cdLogin and 3 is c.nmCredenciado. Inserting a column before them would change the sort.
	 */
	public final static String EQUIPEPROFISSIONAL_TODOS_QUERY = " select "
			+ " ep.cdEquipeProfissional, l.cdLogin, "
			+ " c.nmCredenciado, e.cdEquipe, e.dsEquipe, "
			+ " o.cdOcupacaoOficial, o.dsOcupacao, l.nmAcesso "
			+ " from  LOGIN	l, "
			+ " LOGINESTABELECIMENTO le, "
			+ " CONTRATOPROFISSIONAL cp, CONTRATO c,  "
			+ " EQUIPEPROFISSIONAL ep, EQUIPE e, OCUPACAO o "
			+ " where l.cdLogin = le.cdLogin "
			+ " and le.cdProfissional = cp.cdProfissional "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado "
			+ " and c.cdContrato = cp.cdContrato "
			+ " and cp.cdContratoProfissional = ep.cdContratoProfissional "
			+ " and ep.cdEquipe = e.cdEquipe "
			+ " and cp.cdOcupacao = o.cdOcupacao "
			+ " and cp.idVigente = 1 "
			+ " and ep.dtDesligamentoEquipe is null "
			+ " and e.dtDesativacao is null "
			+ " and l.idAtivo = :idAtivo "
			+ " order by 2,3 ";

	/**
	 * Looks a team up by cdEquipe. The EQUIPE key string is declared separately, above.
	 */
	public final static String EQUIPE_QUERY = "select e from Equipe e where e.cdEquipe = :cdEquipe ";

	public final static String EQUIPE_LISTAR = "webservice.equipe.listar";
	/**
	 * Returns the teams whose idVigente equals the bound value, in cdEquipe order.
	 */
	public final static String EQUIPE_LISTAR_QUERY = "select e from Equipe e where e.idVigente = :idVigente order by e.cdEquipe ";
	
	public final static String EQUIPE_PROFISSIONAL_CARREGAR = "webservice.equipe.prof.carregar";
	/**
	 * Every join in the chain is inner and fetched. A link whose contratoProfissional lacks a
	 * contrato or a profissional returns nothing, and a found row arrives with all three loaded.
	 */
	public final static String EQUIPE_PROFISSIONAL_CARREGAR_QUERY = "select ep from EquipeProfissional ep "
			+ " inner join fetch ep.contratoProfissional cp "
			+ " inner join fetch cp.contrato c "
			+ " inner join fetch cp.profissional p"
			+ " where ep.cdEquipeProfissional = :cdEquipeProfissional  ";

	public final static String EQUIPEPROFISSIONAL = "webservice.equipe.equipeprofissional";
	/**
	 * Matches EQUIPEPROFISSIONAL_TODOS_QUERY line for line, except for the extra e.cdEquipe
	 * filter. Its positional "order by 2,3" therefore sorts the same way, by cdLogin then
	 * nmCredenciado.
	 */
	public final static String EQUIPEPROFISSIONAL_QUERY = " select "
			+ " ep.cdEquipeProfissional, l.cdLogin, "
			+ " c.nmCredenciado, e.cdEquipe, e.dsEquipe, "
			+ " o.cdOcupacaoOficial, o.dsOcupacao, l.nmAcesso "
			+ " from  LOGIN	l, "
			+ " LOGINESTABELECIMENTO le, "
			+ " CONTRATOPROFISSIONAL cp, CONTRATO c,  "
			+ " EQUIPEPROFISSIONAL ep, EQUIPE e, OCUPACAO o "
			+ " where l.cdLogin = le.cdLogin "
			+ " and le.cdProfissional = cp.cdProfissional "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado "
			+ " and c.cdContrato = cp.cdContrato "
			+ " and cp.cdContratoProfissional = ep.cdContratoProfissional "
			+ " and ep.cdEquipe = e.cdEquipe "
			+ " and cp.cdOcupacao = o.cdOcupacao "
			+ " and cp.idVigente = 1 "
			+ " and ep.dtDesligamentoEquipe is null "
			+ " and e.dtDesativacao is null "
			+ " and e.cdEquipe  = :cdEquipe "
			+ " and l.idAtivo = :idAtivo "
			+ " order by 2,3 ";

	public final static String ETNIA = "webservice.domicilio.etnia";
	public final static String ETNIA_QUERY = "Select e from Etnia e order by e.dsEtnia ";

	public final static String INDICACAO_VACINA = "webservice.indicacao.vacina";
	/**
	 * Recommendations for one consultation come back in i.id order.
	 */
	public final static String INDICACAO_VACINA_QUERY = "select i from IndicacaoVacina i "
			+ " where i.consultaMov.idConsultaMov = :idConsultaMov order by i.id   ";
	
	public final static String LOCAL_ATUACAO = "webservice.domicilio.localatuacao";

	public final static String LOGIN = "webservice.login";
	/**
	 * Applying UPPER on both sides makes the match case-insensitive, so a bound "abc" finds a
	 * stored "ABC".
	 */
	public final static String LOGIN_QUERY = "Select l from Login l where UPPER(l.nmLogin) = UPPER(:nmLogin)  ";
	
	
	public final static String ATIVIDADE_DIARIA_CONTRATO = "webservice.atividade.diaria";
	/**
	 * Counts visit items per professional, per visit timestamp and per outcome. The literal null
	 * id fills the first column of every row. The GROUP BY repeats the whole CASE expression
	 * instead of the alias desfecho, so the grouping lines up with the selected expression. A
	 * tpDesfecho outside 0 to 2 yields a null desfecho, and all such rows group together. "order
	 * by 5 desc" refers to the fifth selected item, data, so the newest rows come first. The
	 * ten-day dateadd cutoff works as in ATIVIDADES_MAPA_QUERY.
	 */
	public final static String ATIVIDADE_DIARIA_CONTRATO_QUERY = " select "
		  		+ "  null id, "
		  		+ "  p.cdprofissional as  codigo, "
					+ "  p.nmprofissional as  nome, "
					+ "  case ivd.tpDesfecho "
					+ "   when 0 then 'Visita Realizada' "
					+ "  when 1 then 'Visita Recusada'  "
					+ " when 2 then 'Ausente'  "
					+ "   end as desfecho, "
					+ "  dtEsusVisitaDomiciliar as data, "
					+ "  count(1) as quantidade "
					+ " from  "
					+ "esusvisitadomiciliar vd,  "
					+ "esusitemvisitadomiciliar ivd, "
					+ "contrato c,  "
					+ "  profissional p,  "
					+ "usuario u,  "
					+ "domicilio d, "
					+ "microarea ma,  "
					+ " logradouro l  "
					+ "  where vd.nrEsusVisitaDomiciliar = ivd.nrEsusVisitaDomiciliar "
					+ "      and vd.cdContrato = c.cdContrato  "
					+ "      and vd.cdProfissional = p.cdProfissional  "
					+ "  and ivd.cdUsuario = u.cdUsuario  "
					+ "   and u.cdDomicilio = d.cdDomicilio  "
					+ "   and d.cdMicroarea = ma.cdMicroarea  "
					+ "  and d.cdLogradouro = l.cdLogradouro  "
					+ "  and vd.cdContrato = :cdContrato  "
					+ "   and vd.cdProfissional= :cdProfissional  "
					+ "   and vd.dtEsusVisitaDomiciliar >= dateadd (dd,-10,getdate())  "
					+ "  group by p.cdprofissional, p.nmprofissional, dtEsusVisitaDomiciliar,  "
					+ "  case ivd.tpDesfecho "
					+ " when 0 then 'Visita Realizada'  "
					+ "  when 1 then 'Visita Recusada'  "
					+ "  when 2 then 'Ausente'  "
					+ "  end  "
	  		+ "  order by 5 desc ";

	public final static String ATIVIDADE_ITINERARIO_CONTRATO = "webservice.itinerario";
	/**
	 * The gps label is 'COM GPS' only when both visit coordinates are non-null. A row with a
	 * latitude but a null longitude gets 'SEM GPS'. The date range is inclusive of whole days
	 * through the convert to date, and the most recent visit comes first.
	 */
	public final static String ATIVIDADE_ITINERARIO_CONTRATO_QUERY = " select "
		  		+ "  null id, "
		  		+ " u.nmUsuario as nome, "
		  		+ "  u.dtNascimento as dataNascimento, "
		  		+ "  u.nmMae as nomeMae, "
					+ "  vd.dtEsusVisitaDomiciliar as data, " 
					+ " CONVERT(char, case when (nrLatitudeVisita is not null and "
					+ " nrLongitudeVisita is not null) then "
					+ "  'COM GPS' "
					+ "  else 'SEM GPS' end) as gps "
					+ "  from esusvisitadomiciliar vd, esusitemvisitadomiciliar ivd, "
					+ " contrato c,   "
					+ "  profissional p, usuario u, domicilio d, "
					+ " microarea ma, logradouro l "
					+ "  where vd.nrEsusVisitaDomiciliar = ivd.nrEsusVisitaDomiciliar "
					+ "           and vd.cdContrato = c.cdContrato   "
					+ " and vd.cdProfissional = p.cdProfissional  "
					+ " and ivd.cdUsuario = u.cdUsuario  "
					+ "  and u.cdDomicilio = d.cdDomicilio  "
					+ "  and d.cdMicroarea = ma.cdMicroarea  "
					+ " and d.cdLogradouro = l.cdLogradouro  "
					+ "  and vd.cdProfissional= :cdProfissional  "
					+ " and convert(date, vd.dtEsusVisitaDomiciliar, 103) between :dataInicial and :dataFinal  "
					+ " and vd.cdContrato = :cdContrato  "
	  		+ " order by vd.dtEsusVisitaDomiciliar desc ";

	public final static String LOGINMOVEL = "webservice.login.movel";
	/**
	 * Both conditions go through the embedded id (lm.id), so the pair of login and establishment
	 * codes identifies the row being looked for.
	 */
	public final static String LOGINMOVEL_QUERY = "select lm"
			+ " from LoginMovel lm "
			+ " where lm.id.cdLogin =:cdLogin "
			+ " and lm.id.cdEstabelecimentoSaude =:cdEstabelecimentoSaude ";

	public final static String LOGINSENHA = "webservice.login.email";
	/**
	 * An exact comparison on dsEmail. Unlike LOGIN_QUERY it applies no UPPER, so letter case must
	 * match.
	 */
	public final static String LOGINSENHA_QUERY = "select l from Login l "
			+ " where l.dsEmail =:dsEmail ";

	public final static String LOGINFOTO = "webservice.loginFoto";
	public final static String LOGINFOTO_QUERY = "Select l from LoginFoto l where l.cdLogin = :cdLogin ";

	public final static String LOGINPERMISSAOUNIDADE = "webservice.login.permissao";
	/**
	 * Returns a row of 1 for each permission group that links the login to the named unit of the
	 * given type. An empty result means no such grant. Two groups granting the same unit give two
	 * rows.
	 */
	public final static String LOGINPERMISSAOUNIDADE_QUERY = "select 1 "
			+ "  from   UnidadeAcesso ua, "
			+ " PermissaoGrupo pg, "
			+ "  Grupo g "
			+ "  where ua.cdUnidadeAcesso = pg.cdUnidadeAcesso "
			+ " and g.cdGrupo = pg.cdGrupo "
			+ " and ua.nmUnidade =  :nmUnidade  "
			+ "  and ua.tpUnidadeAcesso = :tpUnidadeAcesso  "
			+ " and g.cdGrupo in (select lg.cdGrupo  " +
			 " from LoginGrupo lg where cdLogin = :cdLogin)  ";

	public final static String LOGINPERMISSAO = "webservice.login.lista.permissao";
	/**
	 * Returns the unit names from :listaUnidadeAcesso that the login's groups grant. There is no
	 * DISTINCT, so a name repeats once for each granting group.
	 */
	public final static String LOGINPERMISSAO_QUERY = "select nmUnidade from  "
			+ " UnidadeAcesso ua, "
			+ " PermissaoGrupo pg,  "
			+ " Grupo g  " 
			+ " where ua.cdUnidadeAcesso = pg.cdUnidadeAcesso "
			+ " and g.cdGrupo = pg.cdGrupo "
			+ " and ua.tpUnidadeAcesso = :tpUnidadeAcesso  "
			+ " and ua.nmUnidade in (:listaUnidadeAcesso)  "
			+ " and g.cdGrupo in (select lg.cdGrupo  " +
			 " from LoginGrupo lg where cdLogin = :cdLogin)  ";

	/**
	 * Streets of one municipality, sorted by dsRua. LOGRADOURO_CONTRATO_QUERY below selects by
	 * contract instead.
	 */
	public final static String LOGRADOURO_QUERY = "Select l from Logradouro l where l.municipio.cdMunicipio = :cdMunicipio order by l.dsRua ";
	public final static String LOGRADOURO = "webservice.domicilio.logradouro";

	public final static String LOGRADOURO_CONTRATO_QUERY = "Select l from Logradouro l where l.contrato.cdContrato = :cdContrato order by l.dsRua ";
	public final static String LOGRADOURO_CONTRATO = "webservice.domicilio.logradouroContrato";

	public final static String MEMBROEQUIPE = "webservice.equipe.membroequipe";
	/**
	 * Differs from EQUIPEPROFISSIONAL_QUERY in three ways. It filters by one login. It binds
	 * :idAtivo against cp.idVigente, where the other query uses the literal 1 and checks
	 * l.idAtivo. It sorts by cdEquipeProfissional. The team and departure-date checks are the
	 * same.
	 */
	public final static String MEMBROEQUIPE_QUERY = " select "
			+ " ep.cdEquipeProfissional, l.cdLogin, " 
			+ " c.nmCredenciado, e.cdEquipe, e.dsEquipe, "
			+ " o.cdOcupacaoOficial, o.dsOcupacao, l.nmAcesso "
			+ " from  LOGIN 	l, LOGINESTABELECIMENTO le, "
			+ " CONTRATOPROFISSIONAL cp, CONTRATO c, "
			+ " EQUIPEPROFISSIONAL ep, " + " EQUIPE e,   OCUPACAO o "
			+ " where l.cdLogin = le.cdLogin "
			+ " and le.cdProfissional = cp.cdProfissional "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado "
			+ "  and c.cdContrato = cp.cdContrato  "
			+ " and cp.cdContratoProfissional = ep.cdContratoProfissional "
			+ "  and ep.cdEquipe = e.cdEquipe "
			+ " and cp.cdOcupacao = o.cdOcupacao "
			+ " and ep.dtDesligamentoEquipe is null  "
			+ " and e.dtDesativacao is null "
			+ " and l.cdLogin = :cdLogin "
			+ " and cp.idVigente = :idAtivo "
			+ " order by  ep.cdEquipeProfissional ";

	public final static String MENSAGEMMOVEL = "webservice.mensagem.movel";
	/**
	 * Newest messages come first. Messages sent at the same instant are ordered by destination
	 * establishment.
	 */
	public final static String MENSAGEMMOVEL_QUERY = "select mm from MensagemMovel mm "
			+ " where mm.cdLoginDestino =:cdLoginDestino "
			+ " order by mm.dtEnvio desc, mm.cdEstabelecimentoSaudeDestino ";

	public final static String MICRO_AREA = "webservice.microarea.listar";
	/**
	 * Keeps the microareas of one contract in the bound situation, sorted by their official code.
	 */
	public final static String MICRO_AREA_QUERY = "select m from MicroArea m "
			+ " where m.cdContrato = :cdContrato "
			+ " and m.idSituacao = :idSituacao  "
			+ "  order by m.cdMicroAreaOficial ";

	public final static String MICRO_AREA_LOGIN = "webservice.microarea.login";
	/**
	 * Each microarea row is repeated once for each login that joins to its responsible
	 * professional through LOGINESTABELECIMENTO. A professional with two active logins at the
	 * contract's establishment therefore yields the same microarea twice.
	 */
	public final static String MICRO_AREA_LOGIN_QUERY = "select	ma.cdMicroArea as cdMicroArea,	"
			+ "ma.cdMicroAreaOficial as cdMicroAreaOficial,	"
			+ "ma.nmMicroArea as nmMicroArea,	"
			+ "ma.idSituacao as idSituacao,	"
			+ "ma.cdContrato as cdContrato,	"
			+ "ma.cdProfissionalResponsavel as cdProfissionalResponsavel, ma.cdAtividadeLogin as cdAtividadelogin, "
			+ " ma.cdUnidadeLogin as cdUnidadeLogin "
			+ " FROM MICROAREA ma,"
			+ "PROFISSIONAL p,"
			+ "LOGINESTABELECIMENTO le,"
			+ "CONTRATO c,"
			+ "LOGIN l "
			+ " left outer join LOGINFOTO lf on lf.cdLogin = l.cdLogin "
			+ " WHERE p.cdProfissional = le.cdProfissional "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado "
			+ " and c.cdContrato = ma.cdContrato "
			+ " and p.cdProfissional = ma.cdProfissionalResponsavel "
			+ " and le.cdLogin = l.cdLogin "
			+ " and ma.idSituacao = :idSituacao "
			+ " and l.idAtivo = :idAtivo "
			+ " and ma.cdProfissionalResponsavel = :cdProfissional "
			+ " and c.cdContrato = :cdContrato";

	public final static String MUNICIPIO = "webservice.domicilio.municipio";
	public final static String MUNICIPIO_QUERY = "Select m from Municipio m  ";
	/**
	 * The equals comparison expects the subquery to give at most one municipality per contract.
	 * With none, the query returns no row. With two LocalAtuacao rows for the contract, the
	 * database rejects the statement at run time.
	 */
	public final static String MUNICIPIO_LOCALATUACAO_CONTRATO_QUERY = 
			"select m from Municipio m where m.cdMunicipio = (select l.cdMunicipio "
			+ " from LocalAtuacao l where l.cdContrato = :cdContrato ) ";

	public final static String AGENTES_CONTRATO = "webservice.agente.contrato";
	/**
	 * The left outer join on LOGINFOTO keeps agents who have no photo, with a null imgFotoUsuario.
	 * Its ON clause may refer only to l, the table written just before the join. CONVERT returns
	 * cdLogin and cdEstabelecimentoSaude as int.
	 */
	public final static String AGENTES_CONTRATO_QUERY = " select "
			+ " CONVERT(int,l.cdLogin) as cdLogin, "
			+ " p.nmProfissional, "
			+ " p.cdProfissional, "
			+ " ma.nmMicroArea, "
			+ " ma.cdMicroArea, "
			+ " c.cdContrato, "
			+ " c.nmCredenciado, "
			+ " CONVERT(int,le.cdEstabelecimentoSaude) as cdEstabelecimentoSaude, "
			+ " l.dtUltAtualizacao, lf.imgFotoUsuario "
			+ " from MICROAREA ma, PROFISSIONAL p, LOGINESTABELECIMENTO le, CONTRATO c, LOGIN  l  "
			+ " left outer join LOGINFOTO lf on lf.cdLogin = l.cdLogin "
			+ " where p.cdProfissional = le.cdProfissional  "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado  "
			+ " and c.cdContrato= ma.cdContrato  "
			+ " and p.cdProfissional = ma.cdProfissionalResponsavel  "
			+ " and le.cdLogin = l.cdLogin"
			+ " and ma.idSituacao = :idSituacao  "
			+ " and l.idAtivo= :idAtivo  "
			+ " and c.cdContrato = :cdContrato ";
	
	public final static String AGENTES_CONTRATO_NOME = "webservice.agente.contrato.nome";
	/**
	 * Adds a like filter on the professional's name, where wildcards come from the bound :nome,
	 * and sorts by microarea and then name. Unlike AGENTES_CONTRATO_QUERY, it returns cdLogin and
	 * cdEstabelecimentoSaude without CONVERT, so their types follow the table columns.
	 */
	public final static String AGENTES_CONTRATO_NOME_QUERY = " select "
			+ " l.cdLogin, "
			+ " p.nmProfissional, "
			+ " p.cdProfissional, "
			+ " ma.nmMicroArea, "
			+ " ma.cdMicroArea, "
			+ " c.cdContrato, "
			+ " c.nmCredenciado, "
			+ " le.cdEstabelecimentoSaude, "
			+ " l.dtUltAtualizacao, "
			+ " lf.imgFotoUsuario "
			+ " from MICROAREA ma, PROFISSIONAL p, LOGINESTABELECIMENTO le, CONTRATO c, LOGIN  l  "
			+ " left outer join LOGINFOTO lf on lf.cdLogin = l.cdLogin "
			+ " where p.cdProfissional = le.cdProfissional  "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado  "
			+ " and c.cdContrato= ma.cdContrato  "
			+ " and p.cdProfissional = ma.cdProfissionalResponsavel  "
			+ " and le.cdLogin = l.cdLogin"
			+ " and ma.idSituacao = :idSituacao  "
			+ " and l.idAtivo= :idAtivo  "
			+ " and c.cdContrato = :cdContrato  "
			+ " and p.nmProfissional like :nome "
			+ " order by ma.nmMicroArea, p.nmProfissional ";

	public final static String AGENTES_MICROAREA = "webservice.agente.microarea";
	/**
	 * The same joins and int conversions as AGENTES_CONTRATO_QUERY, narrowed to one microarea. The
	 * result has no ORDER BY.
	 */
	public final static String AGENTES_MICROAREA_QUERY = " select "
			+ " CONVERT(int,l.cdLogin) as cdLogin, "
			+ " p.nmProfissional, p.cdProfissional, ma.nmMicroArea, ma.cdMicroArea,  "
			+ " c.cdContrato, c.nmCredenciado, CONVERT(int,le.cdEstabelecimentoSaude) as cdEstabelecimentoSaude, "
			+ " l.dtUltAtualizacao, lf.imgFotoUsuario "
			+ " from MICROAREA ma, PROFISSIONAL p, LOGINESTABELECIMENTO le, CONTRATO c, LOGIN  l  "
			+ " left outer join LOGINFOTO lf on lf.cdLogin = l.cdLogin "
			+ " where p.cdProfissional = le.cdProfissional  "
			+ " and le.cdEstabelecimentoSaude = c.nrCredenciado  "
			+ " and c.cdContrato= ma.cdContrato  "
			+ " and p.cdProfissional = ma.cdProfissionalResponsavel  "
			+ " and le.cdLogin = l.cdLogin"
			+ " and ma.idSituacao = :idSituacao  "
			+ " and l.idAtivo= :idAtivo  "
			+ " and c.cdContrato = :cdContrato  "
			+ " and ma.cdMicroArea = :cdMicroArea ";

	public final static String AGENDADATAS = "webservice.agenda.agendadatas";
	/**
	 * The constructor expression needs an ItemAgenda constructor that accepts these thirteen
	 * values, in this order and with compatible types. Reordering the list breaks that match. The
	 * joins to equipeProfissional and equipe are inner, so an agenda lacking either is left out
	 * even though ep itself is never selected. Rows are sorted by agenda start date, then
	 * appointment date.
	 */
	public final static String AGENDADATAS_QUERY = "select  "
			+ " new br.com.saudemovel.ejb.vo.agenda.ItemAgenda(am.cdAgendamentoMov, "
			+ "  u.cdUsuario, u.nmUsuario, "
			+ "  am.dtAgendamento, am.dtRegistro, "
			+ "  am.idStatus, am.tpAgendamento, "
			+ "  am.nrSiasus, a.id, cp.id, a.idStatus, u.tpSexo, u.dtNascimento   "
			+ "  ) "
			+ " from AgendamentoMov am "
			+ " inner join am.agenda a "
			+ " inner join a.contratoProfissional cp "
			+ " inner join a.equipeProfissional ep "
			+ " inner join a.equipe e "
			+ " inner join am.usuario as u "

			+ " where "
			+ " e.cdEquipe = :cdEquipe "
			+ " and am.dtAgendamento between :dtInicial and :dtFinal "
			+ "and a.idStatus = :idStatus " + " order by a.dtValidadeIni, am.dtAgendamento ";

	public final static String AGENDAMENTO_VISITA_ATUALIZACAO = "webservice.agendamentovisita.atualizacao";
	/**
	 * A bulk update that returns the number of rows changed. Because of "dtVisita is null", rows
	 * that already have a visit date keep it, so a second run with the same list changes nothing.
	 * As with any bulk JPQL update, entities already loaded in the persistence context do not see
	 * the new value.
	 */
	public final static String AGENDAMENTO_VISITA_ATUALIZACAO_QUERY = " UPDATE"
			+ " AgendamentoVisita a"
			+ " SET "
			+ " a.dtVisita = :dtVisita "
			+ " WHERE a.cdUsuario in (:listaCdUsuario) "
			+ " and a.dtVisita is null  ";

	public final static String AGENDA_PROFISSIONAL_DATA = "webservice.agenda.profissional.data";
	/**
	 * Both ends of the validity window count. An agenda valid from day 1 to day 30 matches a
	 * :dtAgendamento of day 1 and also one of day 30.
	 */
	public final static String AGENDA_PROFISSIONAL_DATA_QUERY = "select a from AgendaMov a "
			+ " where "
			+ " a.dtValidadeIni <= :dtAgendamento "
			+ " and a.dtValidadeFim >= :dtAgendamento "
			+ " and a.equipe.cdEquipe = :cdEquipe "
			+ " and a.idStatus = :idStatus ";

	public final static String PAIS = "webservice.domicilio.pais";
	public final static String PAIS_QUERY = "Select p from Pais p order by p.nmPais ";

	public final static String PROFISSIONAL = "webservice.profissional.carregar";
	public final static String PROFISSIONAL_QUERY = "Select p from Profissional p where p.cdProfissional = :cdProfissional ";

	public final static String REGIONAL = "webservice.domicilio.regional";
	public final static String REGIONAL_QUERY = "Select r from Regional r order by r.sguf, r.dsRegional ";

	public final static String CONTRATO = "webservice.contrato.carregar";
	public final static String CONTRATO_QUERY = "Select c from Contrato c where c.cdContrato = :cdContrato ";

	public final static String BAIRRO = "webservice.domicilio.bairro";
	/**
	 * Districts of one municipality, sorted by code rather than by name.
	 */
	public final static String BAIRRO_QUERY = "Select b from Bairro b where b.municipio.cdMunicipio = :cdMunicipio order by b.cdBairro";

	public final static String UF = "webservice.domicilio.uf";
	public final static String UF_QUERY = "Select u from Uf u order by u.dsUf ";

	public final static String DOMICILIO = "webservice.domicilio";
	/**
	 * Lists every domicile of one microarea, with the microArea fetched. The filter itself goes
	 * through m, the fetched alias.
	 */
	public final static String DOMICILIO_QUERY = "Select d from Domicilio d "
			+ " inner join fetch d.microArea m "
			+ " where m.cdMicroArea = :cdMicroArea order by d.cdDomicilio  ";


	public final static String CARREGAR_LOGIN = "webservice.login.carregar";
	/**
	 * An inactive login returns no row, even though its cdLogin exists, unless :idAtivo is bound
	 * to its inactive value.
	 */
	public final static String CARREGAR_LOGIN_QUERY = "Select l from Login l"
			+ " where l.cdLogin = :cdLogin"
			+ " and l.idAtivo = :idAtivo ";

	/**
	 * The domicile and microarea joins are inner, so users without a domicile never appear in a
	 * microarea's list. Card and photo stay optional through the left joins.
	 */
	public final static String USUARIO_POR_MICROAREA_QUERY = "Select u "
			+ " from Usuario u "
			+ " left outer join fetch u.usuarioCartao uc "
			+ " left outer join fetch u.usuarioFoto uf "
			+ "  inner join fetch u.domicilio d "
			+ " inner join fetch d.microArea m "
			+ " where m.cdMicroArea = :cdMicroArea "
			+ " and u.idSituacao = :idSituacao ";

	public final static String USUARIO_POR_MICROAREA = "webservice.usuario.microarea";
	/**
	 * Photos for a batch of users, sorted by cdUsuario so they can be matched to the users in
	 * order.
	 */
	public final static String USUARIO_FOTO_QUERY = "select u from UsuarioFoto u "
			+ " where u.cdUsuario in (:listaCdUsuario) "
			+ " order by u.cdUsuario ";
	
	public final static String USUARIO_FOTO = "webservice.usuario.foto";

	public final static String USUARIO_MAX_QUERY = " select max(cdUsuario) from Usuario ";

	public final static String VACINA = "webservice.cadastros.vacina";
	public final static String VACINA_QUERY = " select v from Vacina v  order by v.dsVacina ";

	public final static String VERSAO = "webservice.versao";
	/**
	 * Has no filter and returns every Versao row.
	 */
	public final static String VERSAO_QUERY = "Select v from Versao v ";

	public final static String VIA_ADMINISTRACAO = "webservice.cadastros.viaadministracao";
	public final static String VIA_ADMINISTRACAO_QUERY = " select v from ViaAdministracao v "
			+ " order by v.dsViaAdministracao ";

	public final static String VISITAS_AGENDADAS_CONTRATO = "webservice.visita.visitasAgendadasContrato";

	public final static String VISITAS_AGENDADAS_CONTRATO_PROFISSIONAL = "webservice.visita.visitasAgendadasContratoProf";
	/**
	 * Keeps only appointments with a null dtVisita, that is, still pending. Once
	 * AGENDAMENTO_VISITA_ATUALIZACAO_QUERY sets dtVisita for a user, that user's appointments drop
	 * out of this list. The fetch joins are inner, so an appointment whose user has no domicile or
	 * microarea is omitted.
	 */
	public final static String VISITAS_AGENDADAS_CONTRATO_PROFISSIONAL_QUERY = "Select a from AgendamentoVisita a "
			+ " inner join fetch a.usuario u "
			+ " inner join fetch u.domicilio d "
			+ " inner join fetch d.microArea m "
			+ " where a.cdContrato = :cdContrato "
			+ " and m.cdProfissionalResponsavel = :cdProfissionalResponsavel "
			+ " and a.dtVisita is null "
			+ "   order by a.cdAgendamentoVisita ";

	/**
	 * Unlike the query above, this returns all of the contract's appointments, visited ones
	 * included.
	 */
	public final static String VISITAS_AGENDADAS_CONTRATO_QUERY = "Select a from AgendamentoVisita a where a.cdContrato = :cdContrato order by a.cdAgendamentoVisita ";


	public final static String PROCEDIMENTO = "webservice.cadastros.procedimento";
	public final static String PROCEDIMENTO_QUERY = " select p from ProcedimentoMov p "
			+ " order by p.cdProcedimentoMov ";

	public final static String CONSULTA = "webservice.consulta.lista";
	/**
	 * The path c.agendamentoMov.usuario is an inner join, so consultations without an agendamento
	 * are excluded. The between test includes both :dataInicial and :dataFinal.
	 */
	public final static String CONSULTA_QUERY = " select c from ConsultaMov c " +
			" inner join c.agendamentoMov.usuario u " +
			" where u.cdUsuario = :cdUsuario " +
			" and c.dtInicio between :dataInicial and :dataFinal " +
			" order by  u.cdUsuario   ";

	public final static String SIASUS = "webservice.cadastros.siasus";
	/**
	 * In JPQL a collection parameter can follow IN without parentheses. Results are sorted by
	 * description.
	 */
	public final static String SIASUS_QUERY = " select s from Siasus s "
			+ " where s.cdSiasus in  :listaSiasus "
			+ "  order by s.dsSiasus ";

	/**
	 * Sixteen ten-digit codes. Keeping them as Strings preserves the leading zero that a numeric
	 * type would drop.
	 */
	public static String[] CODIGOS_SIASUS = {"0214010015", "0202010279", "0202010295", "0202010287", "0202010317",
			"0202020380", "0202030300", "0202031110", "0205020143", "0211020036", "0202050017", "0401010015",
			"0401010023", "0301100039", "0301100187", "0301100101"};

	public final static String SAL = "webservice.cadastros.sal";
	/**
	 * The inner fetch join excludes any Sal without a unidadeMedida.
	 */
	public final static String SAL_QUERY = " select s from Sal s "
			+ " inner join fetch s.unidadeMedida u "
			+ " order by s.dsSal ";

	public final static String TIPO_ENCAMINHAMENTO = "webservice.cadastros.tipoEnc";
	public final static String TIPO_ENCAMINHAMENTO_QUERY = " select t from TipoEncaminhamento t "
			+ " order by t.dsTipoEncaminhamento ";

	public final static String USUARIO_CARTAO_QUERY = "select uc from UsuarioCartao uc" +
			" where uc.nrCartaoSaude = :nrCartaoSaude ";

	public final static String USUARIO_CARTAO = "webservice.usuario.cartao";

   /**
    * PARAMETRO_GENERATOR holds the plain value "generic". CLASSE_GENERATOR holds a fully qualified
    * class name as text, so a rename of that class is not caught by the compiler here.
    */
   public static final String PARAMETRO_GENERATOR = "generic";
   
   public static final String CLASSE_GENERATOR = "br.com.egoverne.saudemovel.webservice.service.base.impl.StoredProcedureSequenceGenerator";
   
   public static final String SP_GENERATOR = "spConfigSybaseSms" ;
   
   /**
    * Not part of SP_CHAVE, which is built from SP_GENERATOR alone.
    */
   public static final String SP_GENERATOR_COMPOSTA = "spConfigSybaseCompProntuario" ;
   
   /**
    * The value 2 matches the second of the two placeholders in SP_CHAVE.
    */
   public static final Integer PARAMETRO_OUTPUT_GENERATOR = 2;
   
   /**
    * Built at compile time from SP_GENERATOR, so renaming that constant changes this call. The
    * braces and "call" form the JDBC escape syntax for invoking a stored procedure with two ?
    * placeholders.
    */
   public static final String SP_CHAVE = "{ call " + SP_GENERATOR + "(?,?)} ";
   
   public final static String PROGRAMA_ULTIMA_CONSULTA = "webservice.programa.consulta.ultimas";
   /**
    * The correlated subquery takes each user's latest consultation end. It yields null for a user
    * who never had a consultation. The GROUP BY merges rows that share a user and a
    * classification, so a user in two listed programs with the same classification appears once.
    * Different classifications give separate rows.
    */
   public final static String PROGRAMA_ULTIMA_CONSULTA_QUERY = " select u.cdUsuario, "
      	 + " u.nmUsuario, "
       	 + "  u.dtNascimento, "
       	 + "  u.nmMae, "
       	 + "  cp.dsClassificacaoPrograma, "
       	 + "  d.nrLongitude, "
       	 + " d.nrLatitude, "
       	 + " (select max(c.dtFim) "
       	 + "            from CONSULTAMOV c, AGENDAMENTOMOV a "
       	 + "        where a.cdAgendamentoMov = c.cdAgendamentoMov "  
       	 + "  and a.cdUsuario = u.cdUsuario) as UltimaConsulta " 
       	 + "  from USUARIOPROGRAMA        up, " 
       	 + "  USUARIO                u, " 
       	 + "  PROGRAMA               p, "  
       	 + "  DOMICILIO              d, " 
       	 + " CADASTROCLASSEPROGRAMA ccp, "  
       	 + "  CLASSIFICACAOPROGRAMA  cp "  
       	 + "  where u.cdUsuario = up.cdUsuario "  
       	 + "  and up.cdPrograma = p.cdPrograma " 
       	 + "  and u.cdDomicilio = d.cdDomicilio "  
       	 + " and up.idSituacao = :idSituacao " 
       	 + "  and (up.cdPrograma in (:listaPrograma)) " 
       	 + " and up.cdEquipe = :cdEquipe "   
       	 + "  and ccp.cdCadastroClassePrograma = up.cdCadastroClassePrograma " 
       	 + "  and ccp.cdClassificacaoPrograma = cp.cdClassificacaoPrograma " 
       	 + "  Group by u.cdUsuario, "  
         + "        u.nmUsuario,    "  
       	 + "  u.dtNascimento, "       	   
       	 + "  u.nmMae, " 
       	 + "  d.nrLongitude, "       	   
       	 + " d.nrLatitude, "       	   
       	 + " cp.dsClassificacaoPrograma ";
   
   public final static String PROGRAMA_VISITA = "webservice.programa.visita";
   /**
    * representatividade is the literal 0.00 in every row. Items are joined to enrollment by user,
    * so an item for a user enrolled in two listed programs is counted in both program groups.
    */
   public final static String PROGRAMA_VISITA_QUERY = "select  u.cdPrograma, u.dsPrograma, 0.00 representatividade, count(e.nrEsusItemVisitaDomiciliar) as qtdVisitas "
         + " from ESUSITEMVISITADOMICILIAR e "
         + " inner join USUARIOPROGRAMA u "
         + " on (e.cdUsuario = u.cdUsuario) "
         + " inner join ESUSVISITADOMICILIAR ev "
         + " on (e.nrEsusVisitaDomiciliar = ev.nrEsusVisitaDomiciliar) "
         + " where   u.idSituacao = :idSituacao "
         + " and e.cdContrato = :cdContrato "
         + " and u.cdPrograma in (:listaCdPrograma) "         
         + "and u.cdMicroArea = :cdMicroArea "         
         + " GROUP BY u.cdPrograma, u.dsPrograma "         
         + " ORDER BY u.cdPrograma, u.dsPrograma ";
	
   public final static String PROGRAMA_USUARIO ="webservice.programa.usuario";
   public final static String PROGRAMA_USUARIO_QUERY = "select up from UsuarioPrograma up where up.cdUsuario = :cdUsuario  ";
   
   public final static String PROGRAMA_VISITA_ULTIMA_USUARIOS = "webservice.programa.visita.lista.usuarios";
   /**
    * ultimaVisita is a correlated max over the user's visit items and comes back null when the
    * user was never visited.
    */
   public final static String PROGRAMA_VISITA_ULTIMA_USUARIOS_QUERY = "	select  up.cdMicroArea,  u.cdUsuario, " 
      	 + " u.nmUsuario, " 
      	 + " u.dtNascimento, " 
      	 + " u.nmMae, " 
      	 + " cp.dsClassificacaoPrograma, " 
      	 + " (select max(ev.dtEsusVisitaDomiciliar)  " 
      	 + "					   from ESUSVISITADOMICILIAR ev," 
      	 + "                              ESUSITEMVISITADOMICILIAR eiv " 
      	 + " where eiv.nrEsusVisitaDomiciliar = ev.nrEsusVisitaDomiciliar and eiv.cdUsuario = u.cdUsuario) as ultimaVisita," 
      	 + " p.cdPrograma, d.nrLatitude, " 
      	 + " d.nrLongitude " 
      	 + " FROM " 
      	 + " USUARIOPROGRAMA up, " 
      	 + " USUARIO u, " 
      	 + " PROGRAMA p, " 
      	 + " CADASTROCLASSEPROGRAMA ccp, " 
      	 + " CLASSIFICACAOPROGRAMA cp, DOMICILIO d " 
      	 + " where u.cdUsuario = up.cdUsuario " 
      	 + "  and up.cdPrograma = p.cdPrograma " 
      	 + " and u.cdDomicilio = d.cdDomicilio " 
      	 + " and up.idSituacao = :idSituacao " 
      	 + " and (up.cdPrograma in (:listaCdPrograma) ) and up.cdMicroarea = :cdMicroArea  " 
      	 + " and ccp.cdCadastroClassePrograma = up.cdCadastroClassePrograma " 
      	 + " and ccp.cdClassificacaoPrograma = cp.cdClassificacaoPrograma ";

   public final static String PROGRAMA_USUARIO_MICROAREA ="webservice.programa.usuario.microarea";
   /**
    * Returns every enrollment for the microarea with no situation filter.
    */
   public final static String PROGRAMA_USUARIO_MICROAREA_QUERY ="select up from UsuarioPrograma up "
         + " where up.cdMicroArea = :cdMicroArea ";

   public final static String PROGRAMA_USUARIO_TODOS ="webservice.programa.usuario.todos";
   public final static String PROGRAMA_USUARIO_TODOS_QUERY ="select up from UsuarioPrograma up ";
   
   public final static String PROGRAMA = "webservice.programa.todos";
   /**
    * The six program codes are fixed in the text, so a program outside that list is never
    * returned, whatever its idSituacao.
    */
   public final static String PROGRAMA_QUERY = "select p from Programa p "
   		+ "  where p.idSituacao = :idSituacao "
   		+ "  and p.cdPrograma in (1,2,4,7,12,13) "
   		+ " order by p.cdPrograma ";

   public final static String PROGRAMA_VISITA_TOTAL = "webservice.programa.visita.total";
   /**
    * DATEPART compares the appointment's month and year separately: with :mes 3 and a given :ano,
    * it counts that year's March appointments. "dtVisita is not null" keeps only carried-out
    * visits. The contract parameter is spelled :cdConrato and must be bound under that exact name.
    */
   public final static String PROGRAMA_VISITA_TOTAL_QUERY = " select  count(av.cdAgendamentoVisita) as qtdVisitas " +
			" from AGENDAMENTOVISITA av " +
   		"   inner join USUARIOPROGRAMA u  on (av.cdUsuario = u.cdUsuario) " +
   		"  where " +
   		"  DATEPART(MONTH, av.dtAgendamento) = :mes " +
   		"  and DATEPART(YEAR, av.dtAgendamento) = :ano " +
   		"  and av.dtVisita is not null " +
   		" and u.idSituacao = :idSituacao " +
   		"   and av.cdContrato = :cdConrato " +
   		"  and u.cdPrograma in (:listaCdPrograma) ";
   
   public final static String PROGRAMA_VISITA_TOTAL_VISITADOS = "webservice.programa.visita.visitados";
   /**
    * Counts enrollment rows, not distinct users, that have at least one visit item in the given
    * month and year. A user enrolled in two listed programs counts twice.
    */
   public final static String PROGRAMA_VISITA_TOTAL_VISITADOS_QUERY = " select   count(u.cdUsuarioPrograma) as qtdVisitas "
      	 + " from USUARIOPROGRAMA u "
      	 + " where  "  
      	 + "  u.idSituacao = :idSituacao   "  
      	 + " and u.cdPrograma in (:listaCdPrograma) "
      	 + " and u.cdMicroArea = :cdMicroArea "
      	 + " and exists (select 1 from EsusItemVisitaDomiciliar evi, EsusVisitaDomiciliar ev "
      	 + "                 where evi.cdUsuario = u.cdUsuario "
      	 + "                  and ev.nrEsusVisitaDomiciliar = evi.nrEsusVisitaDomiciliar "  
      	 + "                   and DATEPART(MONTH, ev.dtEsusVisitaDomiciliar) = :mes " 
      	 + "                  and DATEPART(YEAR, ev.dtEsusVisitaDomiciliar) = :ano ) ";
   
   public final static String PROGRAMA_VISITA_TOTAL_NAO_VISITADOS = "webservice.programa.visita.naovisitados";
   /**
    * The complement of the query above. For the same parameters, if 10 enrollment rows match and 4
    * of them have a visit that month, VISITADOS returns 4 and this query returns 6.
    */
   public final static String PROGRAMA_VISITA_TOTAL_NAO_VISITADOS_QUERY = " select "  
	  + "  count(u.cdUsuarioPrograma) as qtdVisitas "
	  + " from USUARIOPROGRAMA u "  
	  + "  "  
	  + " where "  
	  + "   u.idSituacao = :idSituacao "  
	  + "   and u.cdPrograma in (:listaCdPrograma) "  
	  + " and u.cdMicroArea = :cdMicroArea "  
	  + " and not exists (select 1 from EsusItemVisitaDomiciliar evi, EsusVisitaDomiciliar ev " 
	  + "                 where evi.cdUsuario = u.cdUsuario "
	  + "                  and ev.nrEsusVisitaDomiciliar = evi.nrEsusVisitaDomiciliar "  
	  + "                   and DATEPART(MONTH, ev.dtEsusVisitaDomiciliar) = :mes " 
	  + "                  and DATEPART(YEAR, ev.dtEsusVisitaDomiciliar) = :ano ) ";

	 public final static String AVISOAGENTE = "webservice.agente.aviso";   
	 /**
	  * Lists enrollments in the microarea whose idAvisoAgente matches the bound value, joined to
	  * the user and the program. A user without a domicile is excluded.
	  */
	 public final static String AVISOAGENTE_QUERY = "select u.nmUsuario,  " 
	      	 + " p.dsPrograma,  " 
	      	 + " p.dtCadastroPrograma  " 
	      	 + " from  " 
	      	 + " CadastroPrograma cp, " 
	      	 + " Usuario u,  " 
	      	 + " Domicilio d, " 
	      	 + " Programa p  " 
	      	 + " where cp.cdUsuario = u.cdUsuario  " 
	      	 + " and u.cdDomicilio = d.cdDomicilio  " 
	      	 + " and p.cdPrograma = cp.cdPrograma  " 
	      	 + " and d.cdMicroarea = :cdMicroArea  " 
	      	 + " and cp.idAvisoAgente= :idAvisoAgente  ";

      public final static String RELATORIO_META_VISITAS = "webservice.relatorio.metavisitas";   
      /**
       * Splits visits at noon: datepart(hh) gives hours 0 to 23, so a visit at 11:59 gets the
       * first label and one at 12:00 gets 'Tarde'. dataVisita converts the timestamp to ten
       * characters of text and back, and the GROUP BY repeats both expressions exactly, so the
       * grouping keys match the selected values.
       */
      public final static String RELATORIO_META_VISITAS_QUERY = " SELECT " + 
  	         " p.cdProfissional, " + 
	         " p.nmProfissional, " + 
  	         " convert(datetime, convert(char(10), dtEsusVisitaDomiciliar, 103), 103) as dataVisita," + 
  	         " case " + 
  	         "      when (datepart(hh, dtEsusVisitaDomiciliar) < 12) then " + 
  	         "  'Manh\ufffd' " + 
  	         "  else " + 
  	         "  'Tarde' " + 
  	         "  end as periodo,  " + 
  	         " count(1) as total " + 
  	         " from esusvisitadomiciliar     vd,  " + 
  	         " esusitemvisitadomiciliar ivd,  " + 
  	         " contrato                 c,  " + 
  	         " profissional             p,  " + 
  	         " usuario                  u,  " + 
  	         " domicilio                d,  " + 
  	         " microarea                ma,  " + 
  	         " logradouro               l " + 
  	         " where vd.nrEsusVisitaDomiciliar = ivd.nrEsusVisitaDomiciliar " + 
  	         " and vd.cdContrato = c.cdContrato " + 
  	         " and vd.cdProfissional = p.cdProfissional " + 
  	         " and ivd.cdUsuario = u.cdUsuario " + 
  	         " and u.cdDomicilio = d.cdDomicilio " + 
  	         " and d.cdMicroarea = ma.cdMicroarea  " + 
  	         " and d.cdLogradouro = l.cdLogradouro  " + 
  	         " and ma.cdMicroarea = :cdMicroArea  " + 
  	         " and convert(date, vd.dtEsusVisitaDomiciliar, 103) between :dataInicial and :dataFinal  " + 
  	         " group by p.cdprofissional,  " + 
  	         "  p.nmprofissional,  " + 
  	         "  convert(datetime, convert(char(10), dtEsusVisitaDomiciliar, 103), 103), " +  
  	         "   case " +  
  	         "   when (datepart(hh, dtEsusVisitaDomiciliar) < 12) then " +  
  	         "   'Manh\ufffd' " +  
  	         "  else " + 
  	         "   'Tarde' " +
  	         " end " + 
  	         " order by dataVisita";
  	         

      public final static String RELATORIO_VISITAS = "webservice.relatorio.visitas";   
      /**
       * Unlike the between filters elsewhere, this range is half-open. An appointment exactly at
       * :dataFinal is excluded, and one exactly at :dataInicial is included. An IDMOTIVOVISITA
       * outside 1 to 6 yields a null motivoVisita.
       */
      public final static String RELATORIO_VISITAS_QUERY = " SELECT " 
       		+ " d.nrCep as cep, "  
       		+ " U.NMUSUARIO AS usuario, " 
       		+ " U.DTNASCIMENTO AS dataNascimento, " 
       		+ "  U.NMMAE AS mae, " 
       		+ " MA.CDMICROAREAOFICIAL AS cdMicroareaOficial, " 
       		+ " MA.NMMICROAREA AS microArea, " 
       		+ " TL.DSTIPOLOGRADOURO AS tipo, " 
       		+ " L.DSRUA AS logradouro, " 
       		+ "  d.dsComplemento as complemento, " 
       		+ " D.NRRESIDENCIA AS numero, " 
       		+ " AV.DTAGENDAMENTO AS dataAgendamento, " 
       		+ " AV.DTVISITA AS dataVisita, " 
   	  	+ "	CASE AV.IDMOTIVOVISITA WHEN 1  " 
   	  	+ "   THEN 'Agendamento Consulta/Exame'  " 
   	  	+ "  WHEN 2   " 
   	  	+ "  THEN 'Vacina\ufffd\ufffdo Pendente' " 
   	  	+ " 	WHEN 3   " 
   	  	+ "	  THEN 'Egresso de Interna\ufffd\ufffdo' " 
   	  	+ " 	WHEN 4   " 
   	  	+ "	  THEN 'Acompanhamento / Programa' " 
   	  	+ " 	WHEN 5  " 
   	  	+ "	  THEN 'Controle de Ambiente / Vetores' " 
   	  	+ " 	WHEN 6   " 
   	  	+ "	  THEN 'Condicionalidades Bolsa Fam\ufffdlia' " 
   	  	+ " END AS motivoVisita  " 
   	  	+ "  FROM   " 
   	  	+ "    AGENDAMENTOVISITA av,  " 
   	  	+ "    USUARIO			   u,  " 
   	  	+ "    DOMICILIO 		   d,  " 
   	  	+ "    TIPOLOGRADOURO    tl,  " 
   	  	+ "    LOGRADOURO 		   l,   " 
   	  	+ "    MICROAREA 	      ma " 
   	  	+ "  where av.cdUsuario = u.cdUsuario  " 
   	  	+ "   and u.cdDomicilio = d.cdDomicilio  " 
   	  	+ "   and d.cdLogradouro = l.cdLogradouro " 
   	  	+ "   and d.cdMicroarea = ma.cdMicroarea  " 
   	  	+ "   and tl.cdTipoLogradouro = l.cdTipologradouro" 
   	  	+ "   and av.dtAgendamento >= :dataInicial " 
   	  	+ "   and av.dtAgendamento < :dataFinal " 
   	  	+ "   and ma.cdMicroarea = :cdMicroArea ";
   	  	

    public final static String RELATORIO_ANALITICO = "webservice.relatorio.analitico";   
    /**
     * The card and street-type values come from correlated scalar subqueries. Each returns null
     * when there is no row and raises an error if a user has more than one card row. The outcome
     * and GPS labels follow the same rules as the daily and itinerary queries, and rows come
     * newest first.
     */
    public final static String RELATORIO_ANALITICO_QUERY = " SELECT " 
      	 + " d.nrCep as cep, " 
      	 + " vd.dtEsusVisitaDomiciliar  as dataVisita, " 
      	 + " u.dtNascimento as dataNascimento,  " 
      	 + " c.nmCredenciado as estabelecimentoSaude, " 
      	 + " ma.cdMicroareaOficial, " 
      	 + " ma.nmMicroarea as microArea, " 
      	 + " p.nmProfissional as profissional, " 
      	 + " u.nmUsuario as usuario,  " 
      	 + " u.nmMae as mae,  " 
      	 + " convert(char(20), (select nrCartaoSaude " +    
      	 "        from USUARIOCARTAO uc " +   
      	 " where uc.cdUsuario = u.cdUsuario)) as cartaoNacional, " 
      	 + " (select tl.dsTipoLogradouro " + 
      	 "    from TIPOLOGRADOURO tl " + 
      	 "   where tl.cdTipoLogradouro = l.cdTipoLogradouro) as tipo,  " 
      	 + " l.dsRua as logradouro,  " 
      	 + " d.nrResidencia as numero,  " 
      	 + " d.dsComplemento as complemento,  " 
      	 + " case ivd.tpDesfecho " +  
      	 "  when 0 then   " + 
      	 " 'Visita Realizada' " + 
      	 " when 1 then " + 
      	 " 'Visita Recusada' " + 
      	 " when 2 then " + 
      	 " 'Ausente' " +  
      	 " end as desfecho, " + 
      	 " case " +  
      	 " when (nrLatitudeVisita is not null and  nrLongitudeVisita is not null) then " + 
      	 " 'COM GPS' " + 
      	 " else " + 
      	 " 'SEM GPS' " + 
      	 " END as localizacao" + 
      	 "  from esusvisitadomiciliar     vd," + 
      	 "  esusitemvisitadomiciliar ivd," + 
      	 "  contrato                 c," + 
      	 "  profissional             p," + 
      	 "  usuario                  u," + 
      	 "  domicilio                d," + 
      	 "  microarea                ma," + 
      	 "  logradouro               l 	" + 
      	 " where vd.nrEsusVisitaDomiciliar = ivd.nrEsusVisitaDomiciliar " + 
      	 " and vd.cdContrato = c.cdContrato " + 
      	 " and vd.cdProfissional = p.cdProfissional " + 
      	 " and ivd.cdUsuario = u.cdUsuario " + 
      	 " and u.cdDomicilio = d.cdDomicilio " + 
      	 " and d.cdMicroarea = ma.cdMicroarea " + 
      	 " and d.cdLogradouro = l.cdLogradouro " + 
      	 " and ma.cdMicroarea = :cdMicroArea   " + 
      	 " and convert(date, vd.dtEsusVisitaDomiciliar, 103) between :dataInicial and :dataFinal " + 
      	 " order by vd.dtEsusVisitaDomiciliar desc ";   
	  
}
